package com.tortatix.bigeyevideo.ui.play;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * The video detail orientation listener.
 * 
 *
 */
final class VideoDetailOrientationListener extends OrientationEventListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 * @param contex the context.
	 */
	VideoDetailOrientationListener(VideoDetailActivity activity, Context contex) {
		super(contex);
		this.activity = activity;
	}

	/**
	 * Handles the orientation changed event.
	 * 
	 * @param orientation the new orientation.
	 */
	@Override
	public final void onOrientationChanged(int orientation) {

		// Near-portrait angles are 0–30 and 330–359. A value of -1 (flat device) matches neither
		// range.
		if ((orientation >= 0) && (orientation <= 30) || (orientation >= 330)) {
			if (activity.fullscreenRequested) {
				// After a requested change, portrait is left alone until rotation is allowed. The
				// request flag is cleared once it is applied.
				if (activity.fullscreen && !activity.orientationAllowed)
					return;
				activity.exitFullscreenPortrait();
				activity.fullscreenRequested = false;
				activity.fullscreen = false;
			} else if (activity.fullscreen) {
				// A locked screen stays in fullscreen when the device is rotated to portrait.
				if (!activity.locked) {
					activity.exitFullscreen();
				}
			}
		} else if ((orientation >= 230) && (orientation <= 310)) {
			// 230–310 covers landscape. A pending request is applied first, before automatic
			// fullscreen entry.
			if (activity.fullscreenRequested) {
				if (!activity.fullscreen && !activity.restoreOrientation)
					return;
				activity.enterFullscreenLandscape();
				activity.fullscreenRequested = false;
				activity.fullscreen = true;
			} else if (!activity.fullscreen) {
				activity.enterFullscreen();
			}
		}
	}
}
