package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

import io.vov.vitamio.widget.MediaController;

/**
 * The video detail shown listener.
 * 
 *
 */
final class VideoDetailShownListener implements MediaController.OnShownListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	VideoDetailShownListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the shown event.
	 */
	@Override
	public final void onShown() {
		// The floating title is shown only in fullscreen. In other modes it is left as it is.
		if (activity.fullscreen) {
			activity.floatTitleLayout.setVisibility(View.VISIBLE);
		}
	}
}
