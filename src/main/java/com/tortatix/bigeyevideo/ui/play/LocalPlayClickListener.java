package com.tortatix.bigeyevideo.ui.play;

import io.vov.vitamio.widget.MediaController;

/**
 * The local play click listener.
 * 
 *
 */
final class LocalPlayClickListener implements MediaController.MediaPlayerOnPrePlayClickListener {

	/** The activity. */
	final LocalPlayActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the local play activity.
	 */
	LocalPlayClickListener(LocalPlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the play click event.
	 */
	@Override
	public final void onPlayClick() {
		// A finished video restarts from the start. Otherwise play goes through the controller.
		if (activity.videoView != null && activity.videoView.isCompletion()) {
			activity.videoView.seekTo(0);
		} else if (activity.videoView != null) {
			activity.mediaController.doPlay();
		}
	}
}
