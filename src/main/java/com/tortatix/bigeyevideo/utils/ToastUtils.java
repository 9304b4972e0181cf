package com.tortatix.bigeyevideo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One Toast for the whole process, so a new message replaces the one on screen instead of queuing
 * behind it. Call on the main thread.
 */
public final class ToastUtils {
    private static ToastUtils instance;
    private final Toast toast;

    private ToastUtils(Context context) {
        // The application context keeps the single Toast from holding an activity for the life of
        // the process.
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * Synchronized so two threads cannot make two Toasts. Only the first caller's context is used.
     */
    public static synchronized ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void show(int resId) {
        // Reusing the one Toast swaps the text of a message already on screen.
        toast.setText(resId);
        toast.show();
    }

    public void show(String text) {
        toast.setText(text);
        toast.show();
    }
}
