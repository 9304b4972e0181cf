/*
 * Routes the pull gestures of TeamRankingFragment to loadData: pull-down asks for REFRESH_DATA,
 * and pull-up asks for MORE_DATA, which makes requestData send the last stored rank so the next
 * page follows it.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;

/**
 * Pulling down refreshes the list and pulling up loads more.
 */
final class TeamRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final TeamRankingFragment fragment;
    TeamRefreshListener(TeamRankingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // REFRESH_DATA also ends the pull indicator in onDataLoaded before the list is rebuilt.
        fragment.loadData(LoadingDataType.REFRESH_DATA);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
       fragment.loadData(LoadingDataType.MORE_DATA);
    }
}
