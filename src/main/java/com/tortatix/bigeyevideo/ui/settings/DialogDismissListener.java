/*
 * Negative-button handler of the clear-cache dialog: it only dismisses the dialog and leaves the
 * cache and the stored manager as they are.
 */
package com.tortatix.bigeyevideo.ui.settings;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final SettingsManager settingsManager;

	DialogDismissListener(SettingsManager settingsManager) {
		this.settingsManager = settingsManager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
