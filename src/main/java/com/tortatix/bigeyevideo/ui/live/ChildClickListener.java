/*
 * Child-click handler for the channel list that returns false, leaving the click unconsumed;
 * channel rows act through listeners the adapter sets on them.
 */
package com.tortatix.bigeyevideo.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener{

	final CategoryFragment fragment;

	ChildClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}
}
