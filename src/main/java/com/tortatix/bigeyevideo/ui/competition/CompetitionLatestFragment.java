/*
 * Lists the latest competition matches in an expandable list with pull-down refresh and pull-up
 * paging. initViews wires the pull listener, creates a Downloader and starts loading. requestData
 * asks the Downloader for a page, passing the last shown video's list id when paging. onDataLoaded
 * then either rebuilds the whole adapter or appends the page to it.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.Downloader;
import com.tortatix.bigeyevideo.http.TeamMatchBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.competition.adapter.TeamMatchAdapter;
import com.tortatix.bigeyevideo.utils.ToastUtils;

public class CompetitionLatestFragment extends BaseFragment {

	protected PullToRefreshExpandableListView listView;
	private TeamMatchAdapter adapter;

	protected Downloader downloader;
	
	/**
	 * Set only by showCompetitionData; requestData reads its last video to build the next-page
	 * request.
	 */
	protected TeamMatchBean teamMatch;
	
	private final String tag = "competition";

	@Override
	protected final int getLayoutId() {
		return R.layout.competition_latest_fragment;
	}

	@Override
	protected final void onDataLoaded(Object data, LoadingDataType dataType) {
		TeamMatchBean teamMatch = (TeamMatchBean) data;
		
		switch (dataType) {
		// Refresh falls through to the full rebuild after ending the pull indicator.
		case REFRESH_DATA:
			listView.onRefreshComplete();
		case FIRST_LOADING_DATA:
		case LOADING_FROM_NET:
			showCompetitionData(teamMatch);
			break;
		case MORE_DATA:
			listView.onRefreshComplete();
			// An empty page ends paging with a toast and leaves the current list unchanged.
			if (teamMatch == null || teamMatch.getVideo() == null || teamMatch.getVideo().isEmpty()) {
				showToast(R.string.str_no_more_data);
				return;
			}
			
			// Appending needs an existing adapter; if none was built yet, the page is shown as a
			// fresh list.
			if (adapter != null) {
				adapter.appendMatches(teamMatch);
			} else {
				showCompetitionData(teamMatch);
			}
			break;
		default:
			break;
		}
	}

	private void showCompetitionData(TeamMatchBean dataSources) {
		teamMatch = dataSources;

		if (teamMatch == null || ((teamMatch.getChannel() == null || teamMatch.getChannel().isEmpty()) && (teamMatch.getVideo() == null || teamMatch.getVideo().isEmpty()))) {
			ToastUtils.getInstance(getActivity()).show(R.string.str_no_data);
		}

		adapter = new TeamMatchAdapter(getActivity(), teamMatch);
		listView.getRefreshableView().setAdapter(adapter);
		// All groups start expanded; the group listener then blocks collapsing them.
		for(int i = 0, count = listView.getRefreshableView().getExpandableListAdapter().getGroupCount(); i< count; i++){     
			listView.getRefreshableView().expandGroup(i);     
		}
		listView.getRefreshableView().setOnGroupClickListener(new CompetitionLatestGroupClickListener(this));
	}

	@Override
	protected ZHResponse<TeamMatchBean> requestData(LoadingDataType dataType) {
		ZHResponse<TeamMatchBean> result = null;

		String videoListId = null;
		// Only MORE_DATA with at least one shown video sends a cursor: videos with list ids a, b,
		// c send c. Every other case passes null.
		if (LoadingDataType.MORE_DATA == dataType && teamMatch != null && teamMatch.getVideo() != null && !teamMatch.getVideo().isEmpty()) {
			videoListId = teamMatch.getVideo().get(teamMatch.getVideo().size() - 1).getVideoListId();
		}

		try {
			result = downloader.getLatestCompetition(videoListId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void initViews() {
		listView = (PullToRefreshExpandableListView) getView()
				.findViewById(R.id.competition_latest_listview);

		hideTitleBar();

		// pulling down reloads the list, pulling up loads the next page
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {

			@Override
			public final void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				loadData(LoadingDataType.REFRESH_DATA);
			}

			@Override
			public final void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				loadData(LoadingDataType.MORE_DATA);
			}
		});

		downloader = new Downloader(getActivity());

		startLoading();
	}

	/**
	 * Failures and cancellations also end the pull indicator so it does not keep spinning.
	 */
	@Override
	protected final void onLoadFailed() {
		super.onLoadFailed();
		listView.onRefreshComplete();
	}

	@Override
	protected final void onLoadCancelled() {
		super.onLoadCancelled();
		listView.onRefreshComplete();
	}
	
}
