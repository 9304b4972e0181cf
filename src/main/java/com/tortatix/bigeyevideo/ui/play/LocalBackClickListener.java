package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

/**
 * Closes the local player when the title back button is tapped.
 */
final class LocalBackClickListener implements View.OnClickListener {

	/** The activity. */
	final LocalPlayActivity activity;

	/**
	 * The listener holds a strong reference to the activity while attached to the button.
	 */
	LocalBackClickListener(LocalPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
