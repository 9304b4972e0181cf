/*
 * Resets local playback to normal speed each time a source is prepared.
 */
package com.tortatix.bigeyevideo.ui.play;

import io.vov.vitamio.MediaPlayer;

/**
 * The local playback prepared listener.
 */
final class LocalPreparedListener implements MediaPlayer.OnPreparedListener {

	/**
	 * The activity is accepted but not kept.
	 */
	LocalPreparedListener(LocalPlayActivity activity) {
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.setPlaybackSpeed(1.0f);
	}
}
