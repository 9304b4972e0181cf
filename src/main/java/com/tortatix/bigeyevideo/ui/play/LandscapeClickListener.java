package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

/**
 * The landscape click listener.
 * 
 *
 */
final class LandscapeClickListener implements View.OnClickListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	LandscapeClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the click event.
	 */
	@Override
	public final void onClick(View v) {
		// The flag is set before the call, so the orientation listener treats the next rotation as
		// requested.
		activity.fullscreenRequested = true;
		activity.exitFullscreen();
	}
}
