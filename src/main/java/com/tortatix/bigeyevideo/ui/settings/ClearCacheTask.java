/*
 * Deletes every cache directory returned by SettingsManager in the background, with a
 * non-cancelable progress dialog shown before and dismissed after. The dialog lives in the shared
 * SettingsManager.progressDialog field: onPreExecute creates or reuses it, and onPostExecute
 * dismisses it and clears the field, so a later run builds a fresh one.
 */
package com.tortatix.bigeyevideo.ui.settings;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.utils.FileUtil;
import com.tortatix.bigeyevideo.utils.ToastUtils;
import com.tortatix.bigeyevideo.view.ProgressDialog;

import java.io.File;

final class ClearCacheTask extends AsyncTask<String, Void, String> {
	
	final SettingsManager settingsManager;
	private Activity activity;
	private TextView cacheSizeView;

	public ClearCacheTask(SettingsManager settingsManager, Activity activity, TextView cacheSizeView) {
		this.settingsManager = settingsManager;
		this.activity = activity;
		this.cacheSizeView = cacheSizeView;
	}

	/**
	 * A failure stops the loop at that directory and is only logged. The result is null on every
	 * path, and onPostExecute does not read it.
	 */
	private String deleteCacheFiles() {
		try {
			for (File dir : settingsManager.getCacheDirs()) {
				FileUtil.deleteFile(dir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final String doInBackground(String... params) {
		return deleteCacheFiles();
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if (settingsManager.progressDialog != null
				&& settingsManager.progressDialog.isShowing()) {
			settingsManager.progressDialog.dismiss();
		}

		settingsManager.progressDialog = null;
		ToastUtils.getInstance(settingsManager.appContext).show(
				R.string.str_clear_cache_finish);
		// The label is set to 0KB directly rather than by running CacheSizeTask again.
		cacheSizeView.setText("0KB");
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (settingsManager.progressDialog == null) {
			settingsManager.progressDialog = new ProgressDialog(activity);
		}

		settingsManager.progressDialog.setMessage(activity.getString(R.string.str_clearing_cache));
		settingsManager.progressDialog.setCancelable(false);

		settingsManager.progressDialog.show();
	}
}
