/*
 * Defines a presenter contract whose single start method begins the screen's work.
 */
package com.lorsadex.mobile.ui.activity;

public interface BasePresenter {
    void start();
}
