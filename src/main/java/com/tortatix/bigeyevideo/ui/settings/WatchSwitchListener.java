/*
 * Forwards each slide of the watch switch to SettingsManager, which stores the new state and shows
 * a mobile-network toast when it turns on.
 */
package com.tortatix.bigeyevideo.ui.settings;

import com.tortatix.bigeyevideo.view.OnSwitchChangeListener;

final class WatchSwitchListener implements OnSwitchChangeListener {
	
	final SettingsFragment fragment;
	
	WatchSwitchListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onSwitchChanged(boolean isOn) {
		fragment.settingsManager.setWatchOverMobile(isOn);
	}
}
