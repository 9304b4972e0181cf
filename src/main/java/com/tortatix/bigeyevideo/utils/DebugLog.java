package com.tortatix.bigeyevideo.utils;

import android.util.Log;

/**
 * Logs the place it is called from; the calls carry no message.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    public static void debug() {
        Log.d(TAG, caller());
    }

    public static void info() {
        Log.i(TAG, caller());
    }

    public static void trace() {
        Log.v(TAG, caller());
    }

    /**
     * Called when the Vitamio libraries are not ready, so the video cannot be played.
     */
    public static void showVitamioError() {
        Log.e(TAG, "Vitamio libraries are not ready: " + caller());
    }

    private static String caller() {
        // Frame 0 is caller(), frame 1 the public logging method, frame 2 the code that called it.
        // Calling caller() from anywhere else shifts this.
        return new Throwable().getStackTrace()[2].toString();
    }
}
