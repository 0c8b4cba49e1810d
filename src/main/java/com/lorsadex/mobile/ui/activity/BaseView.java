/*
 * Lets a view receive the presenter of type T that drives it.
 */
package com.lorsadex.mobile.ui.activity;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
