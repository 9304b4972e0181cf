package com.tortatix.bigeyevideo.ui.competition;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.m;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;

/**
 * a() is pull-down refresh and b() is pull-up load-more.
 */
final class TeamRefreshListener implements m<ListView> {

    final TeamRankingFragment fragment;
    TeamRefreshListener(TeamRankingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void a() {
        // Replaces the list from the first page.
        fragment.loadData(LoadingDataType.REFRESH_DATA);
    }

    @Override
    public void b() {
       // Requests the teams after the last loaded rank.
       fragment.loadData(LoadingDataType.MORE_DATA);
    }
}
