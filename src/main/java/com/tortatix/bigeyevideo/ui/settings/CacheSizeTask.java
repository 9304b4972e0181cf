/*
 * Computes the total size of the cache directories off the main thread and writes the formatted
 * result into a TextView once done. SettingsManager supplies the directory list, and FileUtil
 * sizes and formats it.
 */
package com.tortatix.bigeyevideo.ui.settings;

import android.os.AsyncTask;
import android.widget.TextView;

import com.tortatix.bigeyevideo.utils.FileUtil;

import java.io.File;

final class CacheSizeTask extends AsyncTask<String, Void, String> {
	
	final SettingsManager settingsManager;
	private TextView cacheSizeView;

	public CacheSizeTask(SettingsManager settingsManager, TextView cacheSizeView) {
		this.settingsManager = settingsManager;
		this.cacheSizeView = cacheSizeView;
	}

	/**
	 * Sums each directory from getCacheDirs. If any call throws, the loop stops there and the sum
	 * reached so far is still formatted and shown.
	 */
	private String calculateCacheSize() {
		long cacheSize = 0;
		try {
			for (File dir : settingsManager.getCacheDirs()) {
				cacheSize += FileUtil.getFileSize(dir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return FileUtil.formatSize(cacheSize);
	}

	@Override
	protected final String doInBackground(String... params) {
		return calculateCacheSize();
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (cacheSizeView != null) {
			cacheSizeView.setText(result);
		}
	}
}
