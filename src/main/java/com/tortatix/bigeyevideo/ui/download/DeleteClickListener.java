/*
 * Deletes the selected items in the visible tab. Tab 0 takes its selection from the cached-videos
 * adapter, any other tab from the in-progress adapter, and both pass it to
 * VideoCacheFragment.startDelete.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final VideoCacheFragment fragment;

	DeleteClickListener(VideoCacheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.tabIndex == 0) {
			VideoCacheFragment.startDelete(fragment, fragment.cachedAdapter.getSelectedRequests());
		} else {
			VideoCacheFragment.startDelete(fragment, fragment.cachingAdapter.getSelectedRequests());
		}
	}
}
