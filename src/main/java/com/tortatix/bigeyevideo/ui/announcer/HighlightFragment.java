/*
 * Shows highlight entries in a ListView through the BaseFragment load cycle. initViews injects the
 * list, attaches HighlightScrollListener and starts loading; parseData decodes cached JSON and
 * requestData fetches from api. Unlike the announcer screen, an empty cache result does not
 * trigger a network load. onDataLoaded shows a no-data toast and still binds the empty or null
 * list to the adapter.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import android.widget.ListView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.HightLightBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.announcer.adapter.HightLightAdapter;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import java.util.List;

public class HighlightFragment extends BaseFragment<List<HightLightBean>> {
	@ViewInject(id = R.id.listView)
	private ListView listView;
	private List<HightLightBean> highlights;
	/**
	 * Package-private so HighlightScrollListener can pause and resume it; it is null until the
	 * first result.
	 */
	HightLightAdapter adapter;
	
	public String category;
	public HighlightFragment(){
		super();
		category = "highlights";
	}
	

	@Override
	protected final int getLayoutId() {
		return R.layout.no_divider_listview;
	}

	
	@Override
	protected final void onDataLoaded(List<HightLightBean> result,
			LoadingDataType type) {
		super.onDataLoaded(result, type);

		// A null result, like the first one, is taken as it is; later lists are copied into the first.
		if(highlights == null || result == null){
			highlights = result;
		}else{
			highlights.clear();
			highlights.addAll(result);
		}
		// This check runs for every load type, so an empty cache result also shows the toast.
		if(highlights == null || highlights.isEmpty()){
			showToast(R.string.str_no_data);
		}

		if (adapter == null) {
			adapter = new HightLightAdapter(getActivity(), highlights, category);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(highlights);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final ZHResponse<List<HightLightBean>> requestData(
			LoadingDataType type) {
		// Any exception from the api call is printed and turns into a null return value.
		ZHResponse<List<HightLightBean>> result = null;
		try {
			result = api.getHightLightList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final ZHResponse<List<HightLightBean>> parseData(String cache) {
		return new ZHResponse<List<HightLightBean>>().fromJson(cache,
				new HighlightTypeToken(this));
	}
	
	@Override
	protected final void initViews() {
		ViewInjector.inject(this, getView());
		hideTitleBar();
		listView.setOnScrollListener(new HighlightScrollListener(
				this));
		
		startLoading();
	}


}
