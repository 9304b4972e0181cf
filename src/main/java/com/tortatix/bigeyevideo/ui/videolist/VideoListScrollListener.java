/*
 * Pauses the adapter's thumbnail loading while the list is touch-scrolled or flung, and resumes it
 * when scrolling stops.
 */
package com.tortatix.bigeyevideo.ui.videolist;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class VideoListScrollListener implements OnScrollListener {
	final VideoListFragment fragment;

	VideoListScrollListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// On idle, loading resumes and notifyDataSetChanged rebinds the visible rows, so each
			// one calls displayImage again now that loading is no longer paused.
			if (fragment.adapter != null) {
				fragment.adapter.setPauseOnScroll(false);
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case OnScrollListener.SCROLL_STATE_FLING:
			if (fragment.adapter != null) {
				fragment.adapter.setPauseOnScroll(true);
			}
			break;
		}
	}
}
