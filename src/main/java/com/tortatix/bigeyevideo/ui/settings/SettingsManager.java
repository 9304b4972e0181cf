/*
 * Process-wide holder of the two mobile-network preferences and the list of cache directories,
 * plus the progress dialog shared with the clear-cache task. Preferences are stored through
 * ImageLoader2 under the name "setting_prefer", and enabling either one also shows a
 * mobile-network alert toast.
 */
package com.tortatix.bigeyevideo.ui.settings;

import android.content.Context;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.utils.Constants;
import com.tortatix.bigeyevideo.utils.FileUtil;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ToastUtils;
import com.tortatix.bigeyevideo.view.ProgressDialog;

import java.io.File;
import java.util.ArrayList;

public final class SettingsManager {
	Context appContext;
	ProgressDialog progressDialog = null;
	/**
	 * Created on the first getInstance call from that context's application context. Later
	 * contexts are ignored, and no activity is held by it.
	 */
	private static SettingsManager instance = null;

	private SettingsManager(Context context) {
		appContext = context.getApplicationContext();
	}

	public static SettingsManager getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsManager(context);
		}

		return instance;
	}

	public final void setWatchOverMobile(boolean enabled) {
		ImageLoader2.setBoolean(appContext, "setting_prefer", "watch_key", enabled);
		if (enabled) {
			ToastUtils.getInstance(appContext).show(
					R.string.download_mobile_net_alert);
		}
	}

	public final boolean isWatchOverMobile() {
		return ImageLoader2.getBoolean(appContext, "setting_prefer", "watch_key");
	}

	public final void setDownloadOverMobile(boolean enabled) {
		ImageLoader2.setBoolean(appContext, "setting_prefer", "down_key", enabled);
		if (enabled) {
			ToastUtils.getInstance(appContext).show(
					R.string.download_mobile_net_alert);
		}
	}

	public final boolean isDownloadOverMobile() {
		return ImageLoader2.getBoolean(appContext, "setting_prefer", "down_key");
	}

	/**
	 * Example: with external storage available, the list holds the external cache directory and
	 * then Constants.cachePath; without it, the list holds only Constants.cachePath.
	 */
	public final ArrayList<File> getCacheDirs() {
		ArrayList<File> dirs = new ArrayList<File>();
		if (FileUtil.isExternalStorageAvailable()) {
			dirs.add(appContext.getExternalCacheDir());
		}
		dirs.add(new File(Constants.cachePath));
		return dirs;
	}

}
