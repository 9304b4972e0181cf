/*
 * Pauses the highlight adapter's loading while the list is dragged or flung, and when the list
 * comes to rest it turns loading back on and redraws the rows.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import android.widget.AbsListView;

final class HighlightScrollListener implements AbsListView.OnScrollListener {
	final HighlightFragment fragment;

	HighlightScrollListener(HighlightFragment fragment) {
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
			// The adapter stays null until the first data arrives, so early scroll events do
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
