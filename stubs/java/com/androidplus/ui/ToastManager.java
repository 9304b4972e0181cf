package com.androidplus.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the androidplus utility library's toast helper: a small replacement written from
 * this app's callers (one instance per process).
 */
public class ToastManager {

    private static ToastManager instance;

    private final Context context;

    private ToastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ToastManager(context);
        }
        return instance;
    }

    /** Shows the text; a long toast when isLong is true, else a short one. */
    public void makeToast(String text, boolean isLong) {
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
