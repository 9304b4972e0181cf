package com.tortatix.bigeyevideo.ui.play;

import android.content.DialogInterface;

/**
 * The video detail resume click listener.
 * 
 *
 */
final class VideoDetailResumeClickListener implements DialogInterface.OnClickListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	VideoDetailResumeClickListener(VideoDetailActivity activity) {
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
		// Resumes playback after the user confirms the dialog.
		activity.halfMediaController.doPlay();
	}
}
