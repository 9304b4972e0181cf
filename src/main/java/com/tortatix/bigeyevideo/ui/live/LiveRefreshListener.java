/*
 * Pull-to-refresh callbacks for the live channel list: a pull-down asks the fragment to reload,
 * and that load's completion later stops the indicator.
 */
package com.tortatix.bigeyevideo.ui.live;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LiveRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

	final CategoryFragment fragment;

	LiveRefreshListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	// reloads the channel list
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		fragment.refreshData();
	}

	/**
	 * Pull-up is ignored.
	 */
	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
	}
}
