/*
 * Pauses the announcer adapter's loading while the list is dragged or flung, and turns loading
 * back on when the list comes to rest, redrawing the rows at that point.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import android.widget.AbsListView;

final class AnnouncerScrollListener implements AbsListView.OnScrollListener {
	final AnnouncerFragment fragment;

	AnnouncerScrollListener(AnnouncerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case SCROLL_STATE_IDLE:
			// The adapter stays null until the first data arrives, so scroll events before then do
			// nothing.
			if (fragment.adapter != null) {
				fragment.adapter.setPauseLoading(false);
				fragment.adapter.notifyDataSetChanged();
			}

			break;
		case SCROLL_STATE_TOUCH_SCROLL:
		case SCROLL_STATE_FLING:
			if (fragment.adapter != null) {
				fragment.adapter.setPauseLoading(true);
			}

			break;
		}
	}
}
