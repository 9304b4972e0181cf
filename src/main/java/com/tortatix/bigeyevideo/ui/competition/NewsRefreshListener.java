package com.tortatix.bigeyevideo.ui.competition;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.m;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;

/**
 * a() is pull-down refresh and b() is pull-up load-more.
 */
final class NewsRefreshListener implements m<ListView> {
    final NewsRankingFragment fragment;
    NewsRefreshListener(NewsRankingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void a() {
        // Reloads the first page.
        fragment.loadData(LoadingDataType.REFRESH_DATA);
    }

    @Override
    public void b() {
        // Requests the page after the stored offset.
        fragment.loadData(LoadingDataType.MORE_DATA);
    }
}
