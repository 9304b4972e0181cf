package com.tortatix.bigeyevideo.ui.play;

import android.content.DialogInterface;

/**
 * The download retry listener.
 * 
 *
 */
final class DownloadRetryListener implements DialogInterface.OnClickListener {

	/** The parent download click listener. */
	final DownloadClickListener parent;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param parent the parent download click listener.
	 */
	DownloadRetryListener(DownloadClickListener parent) {
		this.parent = parent;
	}

	/**
	 * Handles the click event.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Refreshes the button state after the retry dialog is dismissed.
		parent.activity.updateDownloadButton();
	}
}
