/*
 * Lets a view be handed the presenter of type T that drives it.
 */
package com.lorsadex.mobile.ui.activity;

public interface ViewWithPresenter<T> {
        void setPresenter(T presenter);
    }
