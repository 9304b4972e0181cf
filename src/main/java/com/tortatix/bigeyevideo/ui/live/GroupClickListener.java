/*
 * Group-click handler installed by CategoryFragment after each load; it keeps a reference to that
 * fragment, and its true result stops a tap from collapsing a group.
 */
package com.tortatix.bigeyevideo.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final CategoryFragment fragment;

	GroupClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	// consumes the click so groups stay expanded
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
