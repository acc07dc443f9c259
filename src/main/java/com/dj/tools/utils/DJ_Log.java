/*
 * Thin wrapper over android.util.Log that tags every message with one fixed tag.
 */
package com.dj.tools.utils;

import android.util.Log;

public class DJ_Log {
    private static final String TAG = "DJ_Log";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
