package com.lorsadex.mobile.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * SDK页面基类
 */
public abstract class BaseActvity extends FragmentActivity {
}
