/*
 * Turns orientation sensor angles into automatic rotation for PlayActivity. Angles of 0–30 or 330
 * and above count as upright and return to portrait, 230–310 switches to landscape, and all others
 * are ignored. After a manual toggle, no automatic switch happens until the device reaches the
 * forced orientation's range, which clears the manual flag.
 */
package com.tortatix.bigeyevideo.ui.test;

import android.content.Context;
import android.view.OrientationEventListener;

final class PlayerOrientationListener extends OrientationEventListener {
	final PlayActivity activity;

	PlayerOrientationListener(PlayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override public final void onOrientationChanged(int orientation) {
		// The lower bound excludes ORIENTATION_UNKNOWN (-1), reported when the device lies flat.
		// For example, 345 falls in the upright branch.
		if (((orientation >= 0) && (orientation <= 30)) || (orientation >= 330)) {
			if (activity.manualOrientation) {
				// A reading of 10 while landscape is forced, with landscapeAllowed cleared,
				// returns without changes. After the user turns the device sideways, the landscape
				// branch restores landscapeAllowed, and a later upright reading reaches the reset
				// below.
				if ((activity.fullscreen) && (!activity.landscapeAllowed))
					return;
				activity.portraitAllowed = true;
				activity.manualOrientation = false;
				activity.fullscreen = false;
				return;
			}
			if (activity.fullscreen) {
				activity.setPortrait();
			}
		} else if (orientation >= 230 && orientation <= 310) {
			if (activity.manualOrientation) {
				if ((!activity.fullscreen) && (!activity.portraitAllowed))
					return;
				activity.landscapeAllowed = true;
				activity.manualOrientation = false;
				activity.fullscreen = true;
				return;
			}
			if (!activity.fullscreen) {
				activity.setLandscape();
			}
		}
	}
}
