package com.tortatix.bigeyevideo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh list whose inner list is a ListViewCompat of sliding rows.
 */
public class PullToRefreshSlideListView extends PullToRefreshAdapterViewBase<ListViewCompat> {

    public PullToRefreshSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        // Vertical pull, matching the list.
        return Orientation.VERTICAL;
    }

    @Override
    protected ListViewCompat createRefreshableView(Context context, AttributeSet attrs) {
        // attrs are passed on so the inner list takes the list attributes from XML.
        ListViewCompat listView = new ListViewCompat(context, attrs);
        // Its own id, so the outer view's XML id finds the outer view only.
        listView.setId(android.R.id.list);
        return listView;
    }
}
