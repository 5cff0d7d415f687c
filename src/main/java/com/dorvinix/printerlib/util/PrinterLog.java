/*
 * Thin wrappers over android.util.Log: log writes at verbose level, info at info level, debug at
 * debug level.
 */
package com.dorvinix.printerlib.util;

import android.util.Log;

public class PrinterLog {
    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
