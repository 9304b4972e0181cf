/*
 * Routes the two pull gestures of NewsRankingFragment to loadData with the matching
 * LoadingDataType, so requestData chooses between the first page and the stored offset.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;

/**
 * Pulling down refreshes the list and pulling up loads more.
 */
final class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NewsRankingFragment fragment;
    NewsRefreshListener(NewsRankingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(LoadingDataType.REFRESH_DATA);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // MORE_DATA makes requestData send the stored offset and makes onDataLoaded append the
        // page.
        fragment.loadData(LoadingDataType.MORE_DATA);
    }
}
