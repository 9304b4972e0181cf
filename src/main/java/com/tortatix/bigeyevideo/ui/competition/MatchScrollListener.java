package com.tortatix.bigeyevideo.ui.competition;

import android.widget.AbsListView;

/**
 * Images wait while the list is scrolling or flinging; when it stops, auto-load is turned on and
 * the rows are redrawn.
 */
final class MatchScrollListener implements
		android.widget.AbsListView.OnScrollListener {
	final CompetitionMatchFragment fragment;

	MatchScrollListener(CompetitionMatchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		default:
			break;

		case SCROLL_STATE_IDLE:
			if (fragment.adapter != null) {
				fragment.adapter.setImageAutoLoad(true);
				fragment.adapter.notifyDataSetChanged();
				return;
			}
			break;

		case SCROLL_STATE_FLING:
		case SCROLL_STATE_TOUCH_SCROLL:
			if (fragment.adapter != null)
				fragment.adapter.setImageAutoLoad(false);
			break;
		}
	}
}
