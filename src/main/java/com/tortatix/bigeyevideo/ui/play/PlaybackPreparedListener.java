package com.tortatix.bigeyevideo.ui.play;

import io.vov.vitamio.MediaPlayer;

/**
 * The playback prepared listener.
 * 
 *
 */
final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	PlaybackPreparedListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the prepared event.
	 * 
	 * @param mp the media player.
	 */
	@Override
	public final void onPrepared(MediaPlayer mp) {
		// The speed is reset to normal each time a source is prepared.
		mp.setPlaybackSpeed(1.0f);
	}
}
