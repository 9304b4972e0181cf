/*
 * Holds one Volley ImageLoader shared across the app, built on a request queue and an image cache.
 * init must run before getImageLoader, which returns null until then and returns the newest loader
 * after any repeat call.
 */
package com.tortatix.bigeyevideo.http;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.plus.ImageCache;
import com.android.volley.plus.ImageCache.ImageCacheParams;
import com.android.volley.plus.TransitionImageListener;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.tortatix.bigeyevideo.EyeApplication;
import com.tortatix.bigeyevideo.dota.R;

public class ImageLoaderManager {
	private static ImageLoader mImageLoader;
	
	public static ImageLoader getImageLoader() {
		return mImageLoader;
	}
	
	public static void init(Context context){
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		ImageCacheParams cacheParams = new ImageCacheParams(context, EyeApplication.class.getSimpleName());
		// The memory cache is sized by passing a 0.4 fraction along with the context.
		cacheParams.setMemCacheSizePercent(context, 0.4f);
		ImageCache imageCache = new ImageCache(cacheParams);
		mImageLoader = new ImageLoader(requestQueue, imageCache);
	}
	
	public static TransitionImageListener getDefaultListener(ImageView imageView){
		// The launcher icon is passed for both drawable arguments of the listener.
		return TransitionImageListener.obtain(imageView, R.drawable.launcher_icon, R.drawable.launcher_icon);
	}
}
