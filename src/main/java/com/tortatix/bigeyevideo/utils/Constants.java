package com.tortatix.bigeyevideo.utils;

/**
 * Both paths are set by EyeApplication when the process starts.
 */
public final class Constants {
    /**
     * Temporary files, deleted each time the home screen is destroyed.
     */
    public static String CACHE_DIR;

    /**
     * The app's cache (HTTP and image caches), cleared from the settings screen.
     */
    public static String cachePath;
}
