/*
 * Switches the download screen between the cached tab (index 0) and the in-progress tab (index 1)
 * when a radio button is checked. Edit mode is exited before anything else changes. The flipper
 * page and swipe setup follow the new tab, and only the in-progress tab registers a download
 * listener. updateOperateBar runs last, after tabIndex is set.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.widget.RadioGroup;

import com.tortatix.bigeyevideo.dota.R;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final VideoCacheFragment fragment;

	TabCheckedListener(VideoCacheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.exitEditMode();
		if (checkedId == R.id.rb_cached) {
			fragment.tabIndex = 0;
			fragment.viewFlipper.setDisplayedChild(0);

			fragment.initCachedSwipe();
		} else {
			fragment.tabIndex = 1;
			fragment.viewFlipper.setDisplayedChild(1);

			fragment.initCachingSwipe();
			VideoCacheFragment.registerDownloadListener(fragment);
		}

		fragment.updateOperateBar();
	}
}
