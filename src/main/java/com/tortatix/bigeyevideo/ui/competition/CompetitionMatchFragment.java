/*
 * Shows the match list in a plain ListView. requestData fetches it from the api, and parseData
 * turns cached JSON into the same response type through MatchListTypeToken. onDataLoaded copies
 * the result into one list shared with the adapter. Tapping a row opens the competition detail
 * screen, and MatchScrollListener pauses image loading while the list scrolls.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.widget.ListView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.MatchBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.competition.adapter.MatchListAdapter;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import java.util.List;

public class CompetitionMatchFragment extends BaseFragment {
	
	private List<MatchBean> matches;
	/**
	 * Package-visible so the click and scroll listeners can read items and toggle image loading.
	 */
	MatchListAdapter adapter;
	
	@ViewInject(R.id.listView)
	private ListView listView;
	
	private final String tag = "match";

	@Override
	protected final int getLayoutId() {
		return R.layout.no_divider_listview;
	}

	@Override
	protected final void onDataLoaded(Object data, LoadingDataType dataType) {
		List<MatchBean> loadedMatches = (List<MatchBean>) data;
		
		super.onDataLoaded(loadedMatches, dataType);
		
		// After the first load the same list object is refilled in place, because the adapter was
		// built on it and notifyDataSetChanged only reflects changes to that object.
		if (matches == null) {
			matches = loadedMatches;
		} else {
			matches.clear();
			// A null loaded list here would throw in addAll.
			matches.addAll(loadedMatches);
		}
		
		if (matches == null || matches.isEmpty()) {
			showToast(R.string.str_no_data);
		}
		
		if (adapter == null) {
			adapter = new MatchListAdapter(getActivity(), matches);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final ZHResponse<List<MatchBean>> requestData(LoadingDataType dataType) {
		ZHResponse<List<MatchBean>> result = null;
		try {
			result = api.getMatchList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	protected final ZHResponse<List<MatchBean>> parseData(String data) {
		return new ZHResponse<List<MatchBean>>().fromJson(data, new MatchListTypeToken(this));
	}

	@Override
	protected final void initViews() {
		ViewInjector.inject(this, getView());
		
		hideTitleBar();
		
		listView = (ListView) getView().findViewById(R.id.listView);
		
		listView.setOnItemClickListener(new MatchItemClickListener(this));
		
		listView.setOnScrollListener(new MatchScrollListener(this));
		
		startLoading();
	}

	@Override
	protected final void onLoadFailed() {
		super.onLoadFailed();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		// Each time the tab is shown again, the list is reloaded as REFRESH_DATA.
		if (!hidden) {
			loadData(LoadingDataType.REFRESH_DATA);
		}
	}
}
