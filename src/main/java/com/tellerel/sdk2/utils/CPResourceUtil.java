/*
 * Resolves resource ids by name in the application package; init must run first, since both
 * lookups read the static context.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class CPResourceUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static int getId(String name) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
