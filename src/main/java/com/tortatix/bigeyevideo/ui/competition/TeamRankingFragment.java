/*
 * Lists team rankings in a pull-to-refresh list and pages by rank: the next page is requested
 * after the rank of the last stored entry. initViews creates the Downloader and wires the pull and
 * tap listeners before starting the first load. requestData fetches a page for a LoadingDataType,
 * and onDataLoaded either rebuilds the adapter or appends to it. The rankingList field is set only
 * through setRankingAdapter, and requestData reads the last rank from it.
 */
package com.tortatix.bigeyevideo.ui.competition;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.Downloader;
import com.tortatix.bigeyevideo.http.TeamRankingBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;
import com.tortatix.bigeyevideo.ui.competition.adapter.TeamRankingAdapter;
import com.tortatix.bigeyevideo.utils.ToastUtils;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import java.util.List;

public class TeamRankingFragment extends BaseFragment {

    @ViewInject(id = R.id.ranging_listView)
    private PullToRefreshListView listView;
    private List<TeamRankingBean> rankingList;
    private TeamRankingAdapter adapter;
    private Downloader downloader;

    @Override
    protected final int getLayoutId() {
        return R.layout.ranking_fragment;
    }

    @Override
    protected final void onDataLoaded(Object result, LoadingDataType dataType) {
        // This local shadows the rankingList field; the field changes only in setRankingAdapter.
        List<TeamRankingBean> rankingList = (List<TeamRankingBean>) result;
        switch (dataType) {
        // No break: a refresh ends the pull indicator and then rebuilds the list exactly as a
        // first load does.
        case REFRESH_DATA:
            listView.onRefreshComplete();
        case FIRST_LOADING_DATA:
        case LOADING_FROM_NET:
            if (rankingList == null || rankingList.isEmpty()) {
                ToastUtils.getInstance(getActivity()).show(R.string.str_no_data);
            }
            setRankingAdapter(rankingList);
            break;
        case MORE_DATA:
            listView.onRefreshComplete();
            // 加载更多没有数据，用户已经看完，不需要刷新
            if (rankingList != null && rankingList.isEmpty()) {
                ToastUtils.getInstance(getActivity()).show(R.string.str_no_more_data);
            } else {
                // With an adapter in place the page is appended; otherwise the page alone becomes
                // the list and the stored field.
                if (adapter != null) {
                    adapter.addData(rankingList);
                    adapter.notifyDataSetChanged();
                } else {
                    setRankingAdapter(rankingList);
                }
            }
            break;
        }
    }

    @Override
    protected final ZHResponse<List<TeamRankingBean>> requestData(LoadingDataType dataType) {
        String lastRank = null;
        // Example: if the last stored entry has rank 40, a pull-up sends "40"; refreshes and an
        // empty or missing list send null, which fetches the first page.
        if (LoadingDataType.MORE_DATA == dataType && rankingList != null && !rankingList.isEmpty()) {
            lastRank = String.valueOf(rankingList.get(rankingList.size() - 1).getRank());
        }
        ZHResponse<List<TeamRankingBean>> teamRank = null;
        try {
            // Any exception is printed and null is returned instead of a response.
            teamRank = downloader.getTeamRank(lastRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return teamRank;
    }

    @Override
    protected final void initViews() {
        ViewInjector.inject(this, getView());
        hideTitleBar();
        // requestData needs downloader, so it is created before the first load starts.
        downloader = new Downloader(getActivity());
        listView.setOnRefreshListener(new TeamRefreshListener(this));
        listView.setOnItemClickListener(new TeamItemClickListener(this));
        startLoading();
    }


    private void setRankingAdapter(List<TeamRankingBean> rankingList) {
        // Stored so requestData can read the last rank for the next page.
        this.rankingList = rankingList;
        adapter = new TeamRankingAdapter(getActivity(), rankingList);
        listView.setAdapter(adapter);
    }

    @Override
    protected final void onLoadFailed() {
        super.onLoadFailed();
        // Without this, a failed pull would leave the list in its refreshing state.
        listView.onRefreshComplete();
    }

    @Override
    protected final void onLoadCancelled() {
        super.onLoadCancelled();
        listView.onRefreshComplete();
    }
}
