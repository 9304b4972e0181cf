/*
 * Called by UpgradeChecker when an upgrade run finishes. It closes the activity hosting the
 * settings fragment, or does nothing once the fragment is detached.
 */
package com.tortatix.bigeyevideo.ui.settings;

import com.tortatix.bigeyevideo.upgrade.UpgradeListener;

final class UpgradeFinishListener implements UpgradeListener {
	
	final SettingsFragment fragment;

	UpgradeFinishListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onUpgradeFinish() {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
