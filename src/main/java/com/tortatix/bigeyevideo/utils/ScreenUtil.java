package com.tortatix.bigeyevideo.utils;

import android.content.Context;

public final class ScreenUtil {

    /**
     * Width of the screen in pixels, in the current orientation.
     */
    public static int getScreenWidth(Context context) {
        // Changes on rotation, so read it when needed instead of keeping it.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
