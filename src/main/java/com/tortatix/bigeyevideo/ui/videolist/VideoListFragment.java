/*
 * Loads, shows and pages a video list through the BaseFragment load cycle. initViews reads the
 * arguments and starts a network load, and requestData asks the API for the list, passing the last
 * shown video's id when paging. parseData turns the JSON into a ZHResponse through a Gson type
 * token, and onDataLoaded renders the result according to its load type. Cache, first, refresh and
 * net loads build a new adapter, while more-data loads append to the videos list. Pull gestures
 * and scrolling come back in through the helper listener classes.
 */
package com.tortatix.bigeyevideo.ui.videolist;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.TaoBaoBean;
import com.tortatix.bigeyevideo.http.VideoBean;
import com.tortatix.bigeyevideo.http.VideoListBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ToastUtils;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;
import com.tortatix.bigeyevideo.view.PullToRefreshSlideListView;

import java.util.List;

public class VideoListFragment extends BaseFragment implements View.OnClickListener {
	@ViewInject(id = R.id.listView)
	PullToRefreshSlideListView listView;
	VideoListAdapter adapter;
	private VideoListBean videoListBean;
	private String videoListId;
	private String videoListType;
	private List<VideoBean> videos;
	private TaoBaoBean taoBaoBean;

	// 下拉刷新
	static void refreshData(VideoListFragment fragment) {
		fragment.loadData(LoadingDataType.REFRESH_DATA);
		fragment.listView.setMode(Mode.BOTH);
	}

	// 上拉加载更多
	static void loadMoreData(VideoListFragment fragment) {
		fragment.loadData(LoadingDataType.MORE_DATA);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.video_list_fragment;
	}

	@Override
	protected final void onDataLoaded(Object body, LoadingDataType loadingDataType) {
		VideoListBean bean = (VideoListBean) body;
		super.onDataLoaded(bean, loadingDataType);
		// Only pull-triggered loads clear the pull-to-refresh indicator here.
		if (loadingDataType == LoadingDataType.REFRESH_DATA
				|| loadingDataType == LoadingDataType.MORE_DATA) {
			listView.onRefreshComplete();
		}
		videoListBean = bean;
		if (!TextUtils.isEmpty(videoListBean.getName())) {
			setTitle(videoListBean.getName());
		}
		List<VideoBean> list = videoListBean.getVideo();
		// Cache results skip the empty-data toast and the shop header, while network results
		// handle both before the adapter is replaced.
		if (loadingDataType == LoadingDataType.CACHE_DATA) {
			videos = list;
			adapter = new VideoListAdapter(getActivity(), videos,
					listView.getRefreshableView());
			listView.setAdapter(adapter);
		} else if (loadingDataType == LoadingDataType.FIRST_LOADING_DATA
				|| loadingDataType == LoadingDataType.REFRESH_DATA
				|| loadingDataType == LoadingDataType.LOADING_FROM_NET) {
			if (list == null || list.isEmpty()) {
				ToastUtils.getInstance(getActivity()).show(R.string.str_no_data);
			}
			// The header is added only while the inner list view has no adapter, so a later
			// refresh that replaces the adapter does not stack a second header.
			if (taoBaoBean != null
					&& !TextUtils.isEmpty(taoBaoBean.getLink())
					&& listView.getRefreshableView().getAdapter() == null) {
				// 显示淘宝头部
				View taobaoView = View.inflate(getActivity(),
						R.layout.taobao_header, null);
				ImageView iconIV = (ImageView) taobaoView
						.findViewById(R.id.taobao_icon);
				TextView nameTV = (TextView) taobaoView
						.findViewById(R.id.taobao_name);
				new ImageLoader2().displayImage(getActivity(), iconIV, taoBaoBean.getAvatar());
				nameTV.setText(taoBaoBean.getName());
				taobaoView.findViewById(R.id.go_to_taobao).setOnClickListener(
						this);
				// Passing false makes the header row non-selectable.
				listView.getRefreshableView().addHeaderView(taobaoView, null,
						false);
			}
			videos = list;
			adapter = new VideoListAdapter(getActivity(), videos,
					listView.getRefreshableView());
			listView.setAdapter(adapter);
		} else if (loadingDataType == LoadingDataType.MORE_DATA) {
			// An empty page marks the end of the list: a toast shows and pull-up is turned off
			// until a pull-down refresh restores both modes.
			if (list == null || list.isEmpty()) {
				ToastUtils.getInstance(getActivity()).show(R.string.str_no_more_data);
				listView.setMode(Mode.PULL_FROM_START);
			} else {
				if (videos != null) {
					// Unlike the other load types, more-data pages extend videos and notify the
					// existing adapter instead of building a new one.
					videos.addAll(list);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected final ZHResponse<VideoListBean> requestData(
			LoadingDataType loadingDataType) {
		try {
			return api.getVideoList(videoListId,
					getLastVideoId(loadingDataType), videoListType);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the paging cursor. For MORE_DATA it is the id of the last video in videos; with 20
	 * loaded, that is the id at index 19. It is null for every other type and when nothing is
	 * loaded yet.
	 */
	private String getLastVideoId(LoadingDataType loadingDataType) {
		if (loadingDataType == LoadingDataType.MORE_DATA) {
			if (videos != null && !videos.isEmpty()) {
				return videos.get(videos.size() - 1).getId();
			}
			return null;
		}
		return null;
	}

	@Override
	protected final ZHResponse<VideoListBean> parseData(String jsonStr) {
		// The token carries the full generic type so Gson can build the nested VideoListBean.
		return new ZHResponse<VideoListBean>().fromJson(jsonStr,
				new VideoListResponseType(this));
	}

	@Override
	protected final void initViews() {
		ViewInjector.inject(this, getView());
		Bundle bundle = getArguments();
		// The shop bean may be absent, and then no header is shown.
		taoBaoBean = (TaoBaoBean) bundle
				.getSerializable("video_list_taobao_key");
		// Position 0 hides the title bar and loads the list with no list id or type.
		if (bundle != null && bundle.containsKey("position")
				&& bundle.getInt("position") == 0) {
			hideTitleBar();
			loadData(LoadingDataType.LOADING_FROM_NET);
		} else {
			// These are read before loadData so that both the request and the cache URL include
			// them.
			videoListType = bundle.getString("video_list_type_key");
			videoListId = bundle.getString("video_list_id_key");
			String videoName = bundle
					.getString("video_name_key");
			if (!TextUtils.isEmpty(videoName)) {
				setTitle(videoName);
			}
			setLeftButtonImage(R.drawable.btn_head_back);
			titleLeftButton.setOnClickListener(this);
			// 加载数据
			loadData(LoadingDataType.LOADING_FROM_NET);
		}
		// A transparent selector hides the default row highlight.
		listView.getRefreshableView().setSelector(
				new ColorDrawable(getResources().getColor(R.color.transparent)));
		listView.setOnItemClickListener(new VideoItemClickListener(this));
		listView.setOnRefreshListener(new VideoListRefreshListener(this));
		listView.setOnScrollListener(new VideoListScrollListener(this));
	}

	@Override
	protected final void onRetry() {
		loadData(LoadingDataType.LOADING_FROM_NET);
	}

	@Override
	protected final String getCacheUrl() {
		// The cache URL always leaves out the last video id, which matches the first-page request.
		return api.getVideoListURL(videoListId, null, videoListType);
	}

	@Override
	protected final void onLoadFailed() {
		// Ends any pull indicator so a failed or cancelled load does not leave it showing.
		super.onLoadFailed();
		listView.onRefreshComplete();
	}

	@Override
	protected final void onLoadCancelled() {
		super.onLoadCancelled();
		listView.onRefreshComplete();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			getActivity().finish();
			break;
		case R.id.go_to_taobao:
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				if (!taoBaoBean.getLink().startsWith("http://")
						&& !taoBaoBean.getLink().startsWith("https://")) {
					taoBaoBean.setLink("http://" + taoBaoBean.getLink());
				}
				Uri uri = Uri.parse(taoBaoBean.getLink());
				intent.setData(uri);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
