package com.tortatix.bigeyevideo.ui.videolist;

import com.handmark.pulltorefresh.library.m;
import com.tortatix.bigeyevideo.view.ListViewCompat;

final class VideoListRefreshListener implements m<ListViewCompat> {
	final VideoListFragment fragment;

	VideoListRefreshListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a() {
		VideoListFragment.refreshData(fragment);
	}

	@Override
	public final void b() {
		VideoListFragment.loadMoreData(fragment);
	}
}
