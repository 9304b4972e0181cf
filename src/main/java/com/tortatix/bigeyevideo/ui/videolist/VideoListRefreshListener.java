/*
 * Routes the pull-to-refresh gestures to the fragment. Pulling down reloads the list from its
 * start through refreshData, and pulling up fetches the page after the last loaded video through
 * loadMoreData.
 */
package com.tortatix.bigeyevideo.ui.videolist;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortatix.bigeyevideo.view.ListViewCompat;

final class VideoListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListViewCompat> {
	final VideoListFragment fragment;

	VideoListRefreshListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListViewCompat> refreshView) {
		VideoListFragment.refreshData(fragment);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListViewCompat> refreshView) {
		VideoListFragment.loadMoreData(fragment);
	}
}
