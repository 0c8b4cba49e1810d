/*
 * Contract for a page-load progress indicator that can be reset, shown, hidden and set to a
 * progress value.
 */
package com.lorsadex.mobile.ui.agentWebView;

/**
 * Web 基础进度条UI 规范
 *
 */
public interface BaseIndicatorSpec {

    void reset();

    void setIndicatorProgress(int newProgress);

    void hide();

    void show();
}
