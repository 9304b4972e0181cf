/*
 * Pauses the hero adapter's loading while the list is dragged or flung; when scrolling stops, it
 * turns loading back on and redraws the rows.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import android.widget.AbsListView;

final class HeroScrollListener implements AbsListView.OnScrollListener {
	final HeroFragment fragment;

	HeroScrollListener(HeroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 滚动停止时
		case SCROLL_STATE_IDLE:
			// Does nothing before HeroFragment has created its adapter.
			if (fragment.adapter != null) {
				fragment.adapter.setPauseLoading(false);
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		// 当屏幕在滚动时
		case SCROLL_STATE_TOUCH_SCROLL:
		case SCROLL_STATE_FLING:
			if (fragment.adapter != null) {
				fragment.adapter.setPauseLoading(true);
			}
			break;
		}
	}
}
