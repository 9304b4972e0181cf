/*
 * Consumes every group click by returning true, so ExpandableListView skips its default expand or
 * collapse and HeroFragment's all-expanded layout stays in place.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import android.view.View;
import android.widget.ExpandableListView;

final class HeroGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	final HeroFragment fragment;

	HeroGroupClickListener(HeroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		return true;
	}
}
