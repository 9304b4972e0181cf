package com.androidplus.util;

import android.util.Log;

/**
 * Stand-in for the androidplus utility library's log helper: a small replacement written from this
 * app's callers.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
