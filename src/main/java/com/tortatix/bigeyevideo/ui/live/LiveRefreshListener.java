package com.tortatix.bigeyevideo.ui.live;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.m;

/**
 * Holds the fragment so a pull gesture can start a REFRESH_DATA load.
 */
final class LiveRefreshListener implements m<ExpandableListView> {

	final CategoryFragment fragment;

	LiveRefreshListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	// reloads the channel list
	@Override
	public final void a() {
		fragment.refreshData();
	}

	@Override
	public final void b() {
	}
}
