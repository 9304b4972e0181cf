package com.tortatix.bigeyevideo.ui.competition;

import android.widget.AbsListView;

/**
 * Images wait while the list is scrolling or flinging; when it stops, auto-load is turned on and
 * the rows are redrawn.
 */
final class MatchScrollListener implements
		android.widget.AbsListView.OnScrollListener {
	final CompetitionMatchFragment fragment;

	MatchScrollListener(CompetitionMatchFragment competitionmatchfragment) {
		super();
		this.fragment = competitionmatchfragment;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		default:
			break;

		// 0 is SCROLL_STATE_IDLE, 1 TOUCH_SCROLL, 2 FLING.
		case 0:
			if (fragment.adapter != null) {
				fragment.adapter.setImageAutoLoad(true);
				fragment.adapter.notifyDataSetChanged();
				return;
			}
			break;

		case 2:
		case 1:
			if (fragment.adapter != null)
				fragment.adapter.setImageAutoLoad(false);
			break;
		}
	}
}
