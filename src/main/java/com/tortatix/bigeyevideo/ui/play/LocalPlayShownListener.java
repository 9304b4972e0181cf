package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

import io.vov.vitamio.widget.MediaController;

/**
 * The local play shown listener.
 * 
 *
 */
final class LocalPlayShownListener implements MediaController.OnShownListener {

	/** The activity. */
	final LocalPlayActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the local play activity.
	 */
	LocalPlayShownListener(LocalPlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the shown event.
	 */
	@Override
	public final void onShown() {
		// The header layout follows the controller's visibility, with no fullscreen check.
		activity.headLayout.setVisibility(View.VISIBLE);
	}
}
