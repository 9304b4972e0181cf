/*
 * Positive-button handler of the clear-cache dialog. Each tap starts a new ClearCacheTask with the
 * manager, activity and size label this listener was built with, so deletion runs in the
 * background and the label is reset afterwards.
 */
package com.tortatix.bigeyevideo.ui.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	
	final SettingsManager settingsManager;
	final Activity activity;
	final TextView cacheSizeView;

	ClearCacheConfirmListener(SettingsManager settingsManager, Activity activity, TextView cacheSizeView) {
		this.settingsManager = settingsManager;
		this.activity = activity;
		this.cacheSizeView = cacheSizeView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new ClearCacheTask(settingsManager, activity, cacheSizeView).execute("");
	}
}
