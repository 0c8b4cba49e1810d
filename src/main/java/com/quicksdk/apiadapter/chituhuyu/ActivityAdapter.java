/*
 * Forwards each host activity lifecycle callback to the VeltarexPlatform singleton, logging most
 * of them under a channel tag. onApplicationInit has to run first: it stores the context that
 * getResId reads and builds the tag that the other adapters copy. onResume also completes a
 * payment left pending by PayAdapter, so a purchase finished outside the game is reported once the
 * game activity comes back to the front.
 */
package com.quicksdk.apiadapter.chituhuyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.lorsadex.mobile.VeltarexPlatform;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {

	/**
	 * Stays empty until onApplicationInit runs; ExtendAdapter copies this value once, when its
	 * singleton is built, so a copy taken earlier keeps the empty string.
	 */
	public static String tag = "";
	private static Context mContext = null;
	private PayAdapter payAdapter = PayAdapter.getInstance();
	
	/**
	 * Looks a resource id up by name and type in the app's own package; mContext is null before
	 * onApplicationInit and after onDestroy, so a call at those times throws NullPointerException.
	 */
	public static int getResId(String name, String type) {
		return mContext.getResources().getIdentifier(name, type,
				mContext.getPackageName());
	}

	@Override
	public void onApplicationInit(Context cxt) {
		mContext = cxt;
		// 渠道标识
		tag = "channel."
				+ AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(tag, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity ct) {
		Log.i(tag, "onCreate");
		VeltarexPlatform.getInstance().veltarexOnCreate(null);
	}

	@Override
	public void onStart(Activity ct) {
		Log.i(tag, "onStart");
		VeltarexPlatform.getInstance().veltarexOnStart();
	}

	@Override
	public void onResume(Activity ct) {
		Log.i(tag, "onResume");
		VeltarexPlatform.getInstance().veltarexOnResume();
		// The flag is set outside this class while a payment is in progress; clearing it right
		// after paySuccessed makes sure a later resume does not report the same payment a second
		// time.
		if (payAdapter.isAtPay) {
			payAdapter.paySuccessed();
			payAdapter.isAtPay = false;
		}
	}

	@Override
	public void onPause(Activity ct) {
		Log.i(tag, "onPause");
		VeltarexPlatform.getInstance().veltarexOnPause();
	}

	@Override
	public void onStop(Activity ct) {
		Log.i(tag, "onStop");
		VeltarexPlatform.getInstance().veltarexOnStop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		VeltarexPlatform.getInstance().veltarexOnRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		VeltarexPlatform.getInstance().veltarexOnConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public ClassLoader getClassLoader() {
		return null;
	}

	@Override
	public Resources getResources() {
		return null;
	}

	@Override
	public void startActivity(Intent intent) {
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
	}

	@Override
	public void onRestart(Activity ct) {
		Log.i(tag, "onRestart");
		VeltarexPlatform.getInstance().veltarexOnRestart();
	}

	@Override
	public void onDestroy(Activity ct) {
		Log.i(tag, "onDestroy");
		// The static context is dropped here, so getResId will not work again until
		// onApplicationInit stores a new one.
		mContext = null;
		VeltarexPlatform.getInstance().veltarexOnDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(tag, "onNewIntent");
		VeltarexPlatform.getInstance().veltarexOnNewIntent(intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(tag, "onActivityResult");
		VeltarexPlatform.getInstance().veltarexOnActivityResult(requestCode,resultCode,data);
	}

	public static ActivityAdapter getInstance(){
		return AdapterHolder.adapter;
	}

	/**
	 * Holder idiom: the single instance is created lazily the first time getInstance runs, and JVM
	 * class initialization makes that creation thread-safe.
	 */
	private static class AdapterHolder{
		private static ActivityAdapter adapter = new ActivityAdapter();
	}
}
