/*
 * Connects the recommend list's pull gestures to RecommendFragment, which installs a new instance
 * after each load.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback; pulling down reloads from the network, pulling up does nothing.
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

    final RecommendFragment fragment;

    RefreshListener(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The list is already showing its spinner, so only the load starts; it is ended in
        // onDataLoaded, onLoadFailed or onLoadCancelled.
        fragment.refreshData();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
    }

}
