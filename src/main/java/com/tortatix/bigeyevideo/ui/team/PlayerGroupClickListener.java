/*
 * Consumes group clicks of the player list.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.view.View;
import android.widget.ExpandableListView;

final class PlayerGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	PlayerGroupClickListener(PlayerIntroduceFragment fragment) {
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		// Returning true marks the click handled, so the list does not expand or collapse the
		// group.
		return true;
	}
}
