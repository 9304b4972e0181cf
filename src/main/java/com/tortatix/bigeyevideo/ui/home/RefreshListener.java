package com.tortatix.bigeyevideo.ui.home;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.m;

/**
 * Pull-to-refresh callback; a() reloads from the network, b() does nothing.
 */
final class RefreshListener implements m<ExpandableListView> {

    final RecommendFragment fragment;

    RefreshListener(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.refreshData();
    }

    @Override
    public final void b() {
    }

}
