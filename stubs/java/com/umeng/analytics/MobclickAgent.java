package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent: a plain replacement written from this app's callers that
 * records and sends nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
