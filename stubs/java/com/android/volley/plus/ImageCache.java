package com.android.volley.plus;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Stand-in for the volley-plus library's image cache: a small working replacement written from this
 * app's callers. A memory LruCache of bitmaps, sized in bytes by ImageCacheParams, serving Volley's
 * ImageLoader.
 */
public class ImageCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> memoryCache;

    public ImageCache(ImageCacheParams params) {
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return memoryCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        memoryCache.put(url, bitmap);
    }

    public static class ImageCacheParams {

        int memCacheSize = 4 * 1024 * 1024;

        /** uniqueName would name a disk cache folder; this cache keeps bitmaps in memory only. */
        public ImageCacheParams(Context context, String uniqueName) {
        }

        /** The memory cache takes this fraction of the memory the system grants the app. */
        public void setMemCacheSizePercent(Context context, float percent) {
            int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getMemoryClass();
            memCacheSize = Math.round(percent * memoryClass * 1024 * 1024);
        }
    }
}
