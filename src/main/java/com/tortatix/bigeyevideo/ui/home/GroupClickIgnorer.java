/*
 * Group-click listener for the recommend list that returns true from onGroupClick, consuming every
 * header tap so the groups RecommendFragment expands after loading cannot be collapsed.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickIgnorer implements ExpandableListView.OnGroupClickListener {

    final RecommendFragment fragment;

    GroupClickIgnorer(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent,
                                      View view, int groupPosition, long id) {
        return true;
    }

}
