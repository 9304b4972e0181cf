package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

import io.vov.vitamio.widget.MediaController;

/**
 * The video detail hidden listener.
 * 
 *
 */
final class VideoDetailHiddenListener implements MediaController.OnHiddenListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	VideoDetailHiddenListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the hidden event.
	 */
	@Override
	public final void onHidden() {
		// The title is hidden only in fullscreen, matching the shown listener.
		if (activity.fullscreen) {
			activity.floatTitleLayout.setVisibility(View.GONE);
		}
	}
}
