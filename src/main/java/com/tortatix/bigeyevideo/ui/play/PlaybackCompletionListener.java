package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * The playback complete listener.
 * 
 *
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	PlaybackCompletionListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the completion event.
	 * 
	 * @param mp the media player.
	 */
	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Pausing on completion keeps the player open, so isCompletion and seekTo(0) can restart
		// it.
		mp.pause();
		if (activity.loadingLayout != null) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}
}
