package com.tortatix.bigeyevideo.ui.play;

import android.content.DialogInterface;

/**
 * The video detail finish click listener.
 * 
 *
 */
final class FinishClickListener implements DialogInterface.OnClickListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	FinishClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the click event.
	 * 
	 * @param dialog the dialog.
	 * @param whichButton which button is clicked.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Closes the activity on any dialog button.
		activity.finish();
	}
}
