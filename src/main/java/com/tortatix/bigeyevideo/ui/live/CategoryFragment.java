/*
 * Fragment showing live channels in a pull-to-refresh expandable list. It overrides the
 * BaseFragment hooks requestData, parseData and getCacheUrl, and handles results in onDataLoaded,
 * which builds a new adapter, expands its groups and installs click listeners. A cached result
 * also starts a network refresh, and both completion and failure stop the refresh indicator.
 */
package com.tortatix.bigeyevideo.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.ChannelListBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;
import com.tortatix.bigeyevideo.ui.live.adapter.ChannelExpandableAdapter;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

/**
 * 直播频道列表
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(id = R.id.recommend_listview)
	private PullToRefreshExpandableListView refreshListView;

	private ChannelListBean channelListBean;

	// lets the refresh listener reach the inherited loader
	void refreshData() {
		loadData(LoadingDataType.REFRESH_DATA);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.pull_to_refresh_expandable_listview;
	}

	@Override
	protected final void onDataLoaded(Object data, LoadingDataType loadingType) {
		ChannelListBean dataBean = (ChannelListBean) data;
		super.onDataLoaded(dataBean, loadingType);
		// Only a pull-down refresh ends the indicator here; cache results keep it on for the
		// follow-up request.
		if (loadingType == LoadingDataType.REFRESH_DATA)
			refreshListView.onRefreshComplete();
		// Cached data is shown with the refreshing indicator on, then refreshed from the network
		// (the list's setRefreshing does not call the refresh listener).
		if (loadingType == LoadingDataType.CACHE_DATA) {
			refreshListView.setRefreshing(true);
			refreshData();
		}
		channelListBean = dataBean;
		// A new adapter is built on each load, so group expansion and listeners are applied again
		// after it.
		refreshListView.getRefreshableView().setAdapter(
				new ChannelExpandableAdapter(getActivity(), channelListBean));
		// Expands both groups, since the adapter reports a group count of 2.
		for (int i = 0; i < refreshListView.getRefreshableView()
				.getExpandableListAdapter().getGroupCount(); i++) {
			refreshListView.getRefreshableView().expandGroup(i);
		}
		refreshListView.getRefreshableView().setOnGroupClickListener(
				new GroupClickListener(this));
		refreshListView.getRefreshableView().setOnChildClickListener(
				new ChildClickListener(this));
	}

	@Override
	protected final ZHResponse<ChannelListBean> requestData(
			LoadingDataType dataType) {
		// Any exception from the API call is logged and null is returned.
		ZHResponse<ChannelListBean> response = null;
		try {
			response = api.getChannelList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected final ZHResponse<ChannelListBean> parseData(
			String jsonData) {
		// The type token carries the generic ZHResponse<ChannelListBean> type for Gson parsing.
		return new ZHResponse<ChannelListBean>().fromJson(jsonData,
				new ChannelListTypeToken(this));
	}

	@Override
	protected final void initViews() {
		// Injection must run first because later steps use refreshListView, and the refresh
		// listener is set before startLoading.
		ViewInjector.inject(this, getView());
		setTitle(R.string.str_live);
		setLeftButtonImage(R.drawable.title_list_icon);
		titleLeftButton.setOnClickListener(this);
		refreshListView.setOnRefreshListener(new LiveRefreshListener(this));
		startLoading();
	}

	@Override
	protected final String getCacheUrl() {
		return api.getChannelListURL();
	}

	@Override
	protected final void onLoadFailed() {
		super.onLoadFailed();
		// Stops the refresh indicator on any failure, whether or not a pull started it.
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			((HomeActivity) getActivity()).toggle();
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The same page name is used in onResume and onPause so the start and end of the page pair
		// up.
		MobclickAgent.onPageEnd("LiveFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LiveFragment");
	}

}
