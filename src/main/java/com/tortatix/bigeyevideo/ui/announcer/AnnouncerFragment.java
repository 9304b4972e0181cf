/*
 * Shows the announcer list through the BaseFragment loading cycle. initViews injects the ListView,
 * attaches the scroll listener and calls startLoading; parseData turns cached JSON into a
 * response, and requestData fetches one from api. onDataLoaded then receives the list along with
 * the kind of load that produced it. An empty or missing cached list starts a network load instead
 * of being shown. The adapter is created on the first shown result and is updated after that.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import android.widget.ListView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.AnnouncerBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.announcer.adapter.AnnouncerAdapter;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import java.util.List;

public class AnnouncerFragment extends BaseFragment<List<AnnouncerBean>> {
	@ViewInject(id = R.id.listView)
	private ListView listView;
	
	public String category;
	private List<AnnouncerBean> announcers;
	/**
	 * Package-private so AnnouncerScrollListener can reach it; it is null until the first result
	 * is shown.
	 */
	AnnouncerAdapter adapter;
	public AnnouncerFragment(){
		super();
		category = "announcer";
	}
	

	@Override
	protected final int getLayoutId() {
		return R.layout.no_divider_listview;
	}
	
	@Override
	protected final void onDataLoaded(List<AnnouncerBean> result,
			LoadingDataType type) {
		super.onDataLoaded(result, type);
		
		// Only a cache result falls back to the network; an empty network result is still bound to
		// the adapter below.
		if(type == LoadingDataType.CACHE_DATA && (result == null || result.isEmpty())){
			loadData(LoadingDataType.LOADING_FROM_NET);
		} else{
		
			// The first result list, or a null one, is adopted as-is; later results are copied into
			// it, and the adapter is handed the list it ends up with.
			if(announcers == null || result == null){
				announcers = result;
			}else{
				announcers.clear();
				announcers.addAll(result);
			}
			if (adapter == null) {
				adapter = new AnnouncerAdapter(getActivity(), announcers, category);
				listView.setAdapter(adapter);
			} else {
				adapter.setData(announcers);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected final ZHResponse<List<AnnouncerBean>> requestData(
			LoadingDataType type) {
		// Any exception from the api call is printed and turns into a null return value.
		ZHResponse<List<AnnouncerBean>> result = null;
		try {
			result = api.getAnnouncerList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	@Override
	protected final ZHResponse<List<AnnouncerBean>> parseData(String cache) {
		// The token subclass keeps the full generic type ZHResponse<List<AnnouncerBean>>, which
		// erasure would otherwise lose at runtime.
		return new ZHResponse<List<AnnouncerBean>>().fromJson(cache, 
				new AnnouncerTypeToken(this));
	}
	
	@Override
	protected final void initViews() {
		ViewInjector.inject(this, getView());
		hideTitleBar();
		listView.setOnScrollListener(new AnnouncerScrollListener(
				this));
		
		// Loading starts only after injection, because onDataLoaded writes to listView.
		startLoading();
	}

	@Override
	protected final String getCacheUrl() {
		return api.getAnnouncerListURL();
	}

}
