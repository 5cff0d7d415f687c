/*
 * Writes msg to the Android error log under one fixed tag.
 */
package com.milalio.android.Utils;

import android.util.Log;

/**
 * 日志工具
 */
public class XL {

    private static final String TAG = "XL";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
