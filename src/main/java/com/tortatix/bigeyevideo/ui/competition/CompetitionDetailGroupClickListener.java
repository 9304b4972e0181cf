/*
 * Group click listener for the detail list that returns true for every click, consuming it so a
 * tap never collapses the expanded groups.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.view.View;
import android.widget.ExpandableListView;

final class CompetitionDetailGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	final CompetitionDetailFragment fragment;

	CompetitionDetailGroupClickListener(CompetitionDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent,
			View v, int groupPosition, long id) {
		return true;
	}
}
