package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

import io.vov.vitamio.widget.MediaController;

/**
 * The local play hidden listener.
 * 
 *
 */
final class LocalPlayHiddenListener implements MediaController.OnHiddenListener {

	/** The activity. */
	final LocalPlayActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the local play activity.
	 */
	LocalPlayHiddenListener(LocalPlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the hidden event.
	 */
	@Override
	public final void onHidden() {
		// Hidden together with the controller.
		activity.headLayout.setVisibility(View.GONE);
	}
}
