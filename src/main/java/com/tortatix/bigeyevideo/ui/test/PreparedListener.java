package com.tortatix.bigeyevideo.ui.test;

import io.vov.vitamio.MediaPlayer;

/**
 * Resets the playback speed to normal each time a source is prepared.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	PreparedListener(VideoPlayerFragment fragment) {
	}

	@Override public final void onPrepared(MediaPlayer mp) {
		// A speed changed for one source never carries over to the next.
		mp.setPlaybackSpeed(1.0f);
	}
}
