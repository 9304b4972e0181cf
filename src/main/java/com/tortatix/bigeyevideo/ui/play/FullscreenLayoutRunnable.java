package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

/**
 * The fullscreen layout runnable.
 * 
 *
 */
final class FullscreenLayoutRunnable implements Runnable {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this runnable.
	 * 
	 * @param activity the video detail activity.
	 */
	FullscreenLayoutRunnable(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Processes the runnable.
	 */
	@Override
	public final void run() {
		// Layout 1 is used for fullscreen. The loading layout is hidden only while the video is
		// playing.
		activity.videoView.setVideoLayout(1, 0);
		if (activity.videoView.isPlaying()) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}
}
