package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

/**
 * The default layout runnable.
 * 
 *
 */
final class DefaultLayoutRunnable implements Runnable {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this runnable.
	 * 
	 * @param activity the video detail activity.
	 */
	DefaultLayoutRunnable(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Processes the runnable.
	 */
	@Override
	public final void run() {
		// Layout 0 is used for the normal view. The loading layout is hidden only while the video
		// is playing.
		activity.videoView.setVideoLayout(0, 0);
		if (activity.videoView.isPlaying()) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}
}
