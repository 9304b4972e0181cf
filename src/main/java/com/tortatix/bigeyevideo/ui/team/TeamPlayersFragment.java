/*
 * Shows a team's info page: avatar, continent and world rank, point score, a player grid and a
 * history section. initViews reads the teamId argument, builds the downloader, image loader and
 * player adapter, and then calls startLoading. requestData fetches a TeamInfoBean for that id, and
 * onDataLoaded fills every view from it.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.Downloader;
import com.tortatix.bigeyevideo.http.TeamInfoBean;
import com.tortatix.bigeyevideo.http.TeamPlayer;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;
import com.tortatix.bigeyevideo.view.FixedGridView;
import com.tortatix.bigeyevideo.view.RankTextView;

import java.util.ArrayList;
import java.util.List;

public class TeamPlayersFragment extends BaseFragment {
	
	@ViewInject(R.id.iv_team_avatar)
    ImageView         avatarView;
	@ViewInject(R.id.rtv_continent_rank)
	RankTextView continentRankView;
	@ViewInject(R.id.rtv_world_rank)
	RankTextView worldRankView;
	@ViewInject(R.id.rtv_point)
	RankTextView pointView;
	@ViewInject(R.id.historyDataContainer)
	LinearLayout historyContainer;
	@ViewInject(R.id.fgv_player)
    FixedGridView     playerGrid;
	
	TeamPlayerAdapter playerAdapter;
	
	String teamId;
	TeamInfoBean teamInfo;
	List<TeamPlayer>	players = new ArrayList<TeamPlayer>();
	ImageLoader2 imageLoader;
    Downloader  downloader;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_team_info;
	}
	
	@Override
	protected ZHResponse<TeamInfoBean> parseData(String json) {
		return super.parseData(json);
	}
	
	@Override
	protected final ZHResponse<TeamInfoBean> requestData(LoadingDataType type) {
		try {
			return downloader.getTeamInfo(teamId);
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	protected void onDataLoaded(Object data, LoadingDataType type){
		TeamInfoBean bean = (TeamInfoBean) data;
		super.onDataLoaded(bean, type);
	
		if(bean!= null) {
			teamInfo = bean;
			
			if(teamInfo != null) {
			    imageLoader.displayImage(getActivity(), avatarView, teamInfo.getAvatar());
			    continentRankView.setData(teamInfo.getContinent() + "排名", teamInfo.getRankContinent());
			    worldRankView.setData("世界排名", teamInfo.getRank());
			    pointView.setData("评分", teamInfo.getPoint());
			    // The player grid changes only when the bean carries a player list. Otherwise it
			    // keeps its earlier rows.
			    if (teamInfo.getPlayer() != null) {
				    playerAdapter.setData(teamInfo.getPlayer());
				    playerAdapter.notifyDataSetChanged();
			    }
			    
			    // A new HistoryDataView is built from the history and appended to historyContainer
			    // on each load that has history.
			    if (teamInfo.getHistory() != null) {
			    	HistoryDataView historyDataView = new HistoryDataView(getActivity());
				    historyDataView.setData(teamInfo.getHistory());
				    historyContainer.addView(historyDataView);
			    }
			}	
		}
	}
	@Override
	protected void initViews() {
	    ViewInjector.inject(this, getView());
		// The fragment needs a teamId argument. teamId and the downloader are both set before
		// startLoading because requestData reads them.
		teamId = getArguments().getString("teamId");
	    imageLoader = new ImageLoader2();
	    downloader = new Downloader(getActivity());
	    hideTitleBar();
	    // The adapter starts on the empty players list and is filled later by setData in
	    // onDataLoaded.
	    playerAdapter = new TeamPlayerAdapter(getActivity(), players);
	    playerGrid.setAdapter(playerAdapter);
	    playerGrid.setOnItemClickListener(new TeamPlayerClickListener(this));
	    startLoading();
	}

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking for this screen uses the name TeamInfoFragment.
        MobclickAgent.onPageEnd("TeamInfoFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TeamInfoFragment");
    }
}
