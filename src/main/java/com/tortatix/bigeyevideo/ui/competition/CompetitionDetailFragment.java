/*
 * Shows one competition's details: an expandable list of channels and videos, and above it a
 * WebView introduction that can be stretched to its content height. initViews injects the views,
 * wires the WebView clients and starts loading. requestData fetches the detail and parseData reads
 * cached text. onDataLoaded rebuilds the adapter and loads the introduction URL. The id and the
 * URL come from CompetitionDetailActivity's public fields, so the activity cast assumes that host.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.TeamMatchBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.competition.adapter.CompetitionDetailAdapter;
import com.tortatix.bigeyevideo.utils.ToastUtils;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;
import com.tortatix.bigeyevideo.view.LoadingView;

public class CompetitionDetailFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(R.id.wb_competition_introduce)
	private WebView webView;

	@ViewInject(R.id.competition_detail_listview)
	private PullToRefreshExpandableListView listView;
	private TeamMatchBean teamMatch;

	@ViewInject(R.id.tv_more)
	private TextView moreButton;

	/**
	 * True while the introduction WebView is stretched to its content height; it flips on each tap
	 * of the more button.
	 */
	private boolean expanded = false;
	/**
	 * The WebView's layout height from the XML, captured in initViews and restored when
	 * collapsing.
	 */
	private int collapsedHeight = 0;

	/**
	 * Package-visible so the WebView and chrome clients can show and hide it.
	 */
	@ViewInject(R.id.progress_bar)
	LoadingView progressBar;
	
	@ViewInject(R.id.layout)
	private RelativeLayout contentLayout;

	private CompetitionDetailAdapter adapter;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.competition_detail_fragment;
	}

	@Override
	protected final void onDataLoaded(Object data, LoadingDataType dataType) {
		super.onDataLoaded(data, dataType);
		
		// Cached data turns the refreshing indicator on; a REFRESH_DATA result turns it off below.
		if (dataType == LoadingDataType.CACHE_DATA) {
			listView.setRefreshing(true);
		}
		
		this.teamMatch = (TeamMatchBean) data;
		if (dataType == LoadingDataType.REFRESH_DATA) {
			listView.onRefreshComplete();
		}

		// The toast fires only when both the channel and the video lists are null or empty; the
		// adapter is still rebuilt so the list is reset.
		if (teamMatch == null || ((teamMatch.getChannel() == null || teamMatch.getChannel().isEmpty()) && (teamMatch.getVideo() == null || teamMatch.getVideo().isEmpty()))) {
			ToastUtils.getInstance(getActivity()).show(R.string.str_no_data);
		}

		adapter = new CompetitionDetailAdapter(getActivity(), teamMatch);
		listView.getRefreshableView().setAdapter(adapter);
		// Every group is expanded after the adapter is set, and the group listener returns true so
		// a tap cannot collapse one.
		for(int i = 0, count = listView.getRefreshableView().getExpandableListAdapter().getGroupCount(); i< count; i++){     
			listView.getRefreshableView().expandGroup(i);     
		}
		listView.getRefreshableView().setOnGroupClickListener(new CompetitionDetailGroupClickListener(this));
		
		String introduceUrl = ((CompetitionDetailActivity)getActivity()).info;
		// With no info URL the whole introduction layout is hidden.
		if (introduceUrl == null || "".equals(introduceUrl)) {
			contentLayout.setVisibility(View.GONE);
		} else {
			webView.loadUrl(introduceUrl);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final ZHResponse<TeamMatchBean> parseData(String data) {
		ZHResponse<TeamMatchBean> result = new ZHResponse<TeamMatchBean>();
		api.parseCompetitionDetail(result, data);
		return result;
	}

	@Override
	protected final ZHResponse<TeamMatchBean> requestData(LoadingDataType dataType) {
		ZHResponse<TeamMatchBean> result = null;
		// Any exception is printed and the method returns null instead of throwing.
		try {
			CompetitionDetailActivity activity = (CompetitionDetailActivity) this
					.getActivity();
			result = api.getCompetitionDetail(activity.competitionId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected final void initViews() {
		ViewInjector.inject(this, getView());

		// Pulling is disabled; the widget is used for its list and its refreshing indicator.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		setTitle("赛事详情");
		setLeftButtonImage(R.drawable.btn_head_back);

		webView.setWebViewClient(new CompetitionDetailWebViewClient(this));
		webView.setWebChromeClient(new CompetitionDetailChromeClient(this));

		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		moreButton.setOnClickListener(this);

		// Read before any expansion, so it holds the collapsed height; the cast assumes the
		// WebView sits in a RelativeLayout.
		collapsedHeight = ((RelativeLayout.LayoutParams) webView
				.getLayoutParams()).height;

		titleLeftButton.setOnClickListener(this);

		startLoading();
	}

	@Override
	protected final String getCacheUrl() {
		return api.getCompetitionDetailURL();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more: {
			if (this.expanded) {
				moreButton.setText("展开");
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) webView
						.getLayoutParams();
				param.height = collapsedHeight;
				this.webView.setLayoutParams(param);
				this.webView.requestLayout();
			} else {
				moreButton.setText("收起");
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) webView
						.getLayoutParams();
				// Content height is multiplied by the page scale to get view pixels; content 800
				// at scale 1.5 gives 1200, which replaces a collapsed height of, say, 300.
				int height = (int) (webView.getContentHeight() * webView
						.getScale());
				// only grow the introduce area when its content is taller than the collapsed height
				if (height > collapsedHeight) {
					param.height = height;
					webView.setLayoutParams(param);
					webView.requestLayout();
				}
			}

			// The flag flips even when the content was not taller, so the next tap restores the
			// collapsed height and label.
			expanded = !expanded;
			break;
		}
		// The title bar's back button finishes the hosting activity.
		case R.id.title_left_btn: {
			this.getActivity().finish();
		}
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			// CookieManager is app-wide, so this clears cookies for every WebView, not only this
			// one.
			CookieManager.getInstance().removeAllCookie();
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
    	// Analytics page timing starts in onResume and ends here under the same name.
    	MobclickAgent.onPageEnd("CompetitionDetailFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
    	MobclickAgent.onPageStart("CompetitionDetailFragment");
	}
}
