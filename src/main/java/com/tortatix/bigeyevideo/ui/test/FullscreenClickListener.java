package com.tortatix.bigeyevideo.ui.test;

import android.view.View;

/**
 * The full-screen button switches the host between portrait and landscape.
 */
final class FullscreenClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;

	FullscreenClickListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onClick(View v) {
		// The fragment only forwards the tap; the host activity decides the new orientation.
		fragment.activity.toggleOrientation();
	}
}
