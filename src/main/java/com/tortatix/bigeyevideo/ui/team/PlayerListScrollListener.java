/*
 * Ties the fragment's adapter to the list's scroll state; the adapter field is read at each state
 * change, so it may be set after this listener is attached.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.widget.AbsListView;

/**
 * Pauses the adapter's image loading during scroll and resumes it at idle.
 */
final class PlayerListScrollListener implements AbsListView.OnScrollListener {
	final PlayerIntroduceFragment fragment;

	PlayerListScrollListener(PlayerIntroduceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// The null checks let scrolling happen before the fragment has an adapter.
			if (fragment.adapter != null) {
				fragment.adapter.setLoadingPaused(false);
				// Redraws the rows so images skipped during the scroll load now.
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
		case SCROLL_STATE_FLING:
			if (fragment.adapter != null) {
				fragment.adapter.setLoadingPaused(true);
			}
			break;
		}
	}
}
