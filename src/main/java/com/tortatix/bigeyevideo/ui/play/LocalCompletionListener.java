/*
 * Pauses the player when local playback ends and hides the activity's loading layout.
 */
package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * The local playback complete listener.
 */
final class LocalCompletionListener implements MediaPlayer.OnCompletionListener {

	/** The activity. */
	final LocalPlayActivity activity;

	LocalCompletionListener(LocalPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.pause();
		// loadingLayout must be set before playback ends.
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
