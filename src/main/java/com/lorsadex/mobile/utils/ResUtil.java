/*
 * Resolves resource ids by name and type within the app's own package at runtime. This lets code
 * that has no generated R class still reach its layouts, views, drawables and other resources.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;

public class ResUtil {
	public static int getLayoutId(Context context, String name){
		// getIdentifier returns 0 when no resource of that name and type exists, so callers must
		// check for 0.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
	public static int getId(Context context, String name){
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	} 
	public static int getDrawableId(Context context, String name){
		int id = 0;
		// Any exception here is swallowed and 0 is returned, the same value as a missing drawable.
		try{
			id =  context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		}catch(Exception e){
		}
		return id;
	}
	public static int getColorId(Context context, String name){
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}
	public static int getStringId(Context context, String name){
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	} 
	public static int getStringArrayId(Context context, String name) {
		return context.getResources().getIdentifier(name, "array", context.getPackageName());
	}
	public static int getStyleId(Context context, String name){
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
	public static int getAnimId(Context context, String name){
		return context.getResources().getIdentifier(name, "anim", context.getPackageName());
	}
	public static int getStyleableId(Context context, String name){
		// Looks up the "styleable" type by name in the same way as the other methods.
		return context.getResources().getIdentifier(name, "styleable", context.getPackageName());
	}
}
