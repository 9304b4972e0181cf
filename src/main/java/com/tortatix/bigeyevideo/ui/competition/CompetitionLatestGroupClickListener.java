/*
 * Group click listener for the latest list that returns true on every click, consuming it so the
 * groups expanded in showCompetitionData stay open.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.view.View;
import android.widget.ExpandableListView;

final class CompetitionLatestGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	final CompetitionLatestFragment fragment;

	CompetitionLatestGroupClickListener(CompetitionLatestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent,
			View v, int groupPosition, long id) {
		return true;
	}
}
