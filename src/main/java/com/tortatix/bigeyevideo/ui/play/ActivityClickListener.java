package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

/**
 * The activity of click listener.
 * 
 *
 */
final class ActivityClickListener implements View.OnClickListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	ActivityClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the click event.
	 */
	@Override
	public final void onClick(View v) {
		// Delegates to the activity's back handling.
		activity.handleBack();
	}
}
