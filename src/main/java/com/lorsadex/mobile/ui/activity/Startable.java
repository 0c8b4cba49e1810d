package com.lorsadex.mobile.ui.activity;

/**
 * Same role as BasePresenter: start() triggers the initial data load.
 */
public interface Startable {

    /**
     * Start the initial data load.
     */
    void start();
}
