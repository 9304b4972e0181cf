/*
 * Lists news in a pull-to-refresh list and pages through it with an offset taken from each
 * response. initViews wires the tap and pull listeners and starts the first load. requestData
 * fetches a page for a LoadingDataType, and onDataLoaded applies it: MORE_DATA appends, and every
 * other type rebuilds the list.
 */
package com.tortatix.bigeyevideo.ui.competition;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.NewsBean;
import com.tortatix.bigeyevideo.http.NewsListBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;
import com.tortatix.bigeyevideo.ui.competition.adapter.NewsListAdapter;
import com.tortatix.bigeyevideo.utils.ToastUtils;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import java.util.List;

public class NewsRankingFragment extends BaseFragment{

    /**
     * Next-page offset from the last response; -1 means none has been received yet, so requestData
     * sends no offset.
     */
    private int offset = -1;
    @ViewInject(id = R.id.ranging_listView)
    private PullToRefreshListView listView;
    private NewsListAdapter adapter;
    private List<NewsListBean> newsList;

    @Override
    protected final int getLayoutId() {
        return R.layout.ranking_fragment;
    }

    @Override
    protected final void onDataLoaded(Object result, LoadingDataType dataType) {
        NewsBean newsBean = (NewsBean) result;
        // Only pull gestures show a refresh indicator, so only these two types end it.
        if ((LoadingDataType.REFRESH_DATA == dataType) || (LoadingDataType.MORE_DATA == dataType)) {
            listView.onRefreshComplete();
        }
        // When newsBean is null, newsList and offset keep their old values and the adapter is
        // rebuilt over the old list.
        if (LoadingDataType.MORE_DATA != dataType) {
            if (newsBean != null) {
                offset = newsBean.getOffset();
                newsList = newsBean.getNews();
                if (newsList == null || newsList.isEmpty()) {
                    ToastUtils.getInstance(getActivity()).show(R.string.str_no_data);
                }
            }
            setNewsAdapter(newsList);
        } else if (newsBean != null && newsBean.getNews() != null && !newsBean.getNews().isEmpty()) {
            offset = newsBean.getOffset();

            // No adapter yet: the page becomes the list or is appended to an existing one, then
            // the adapter is built.
            if (adapter == null) {
                if (newsList == null) {
                    newsList = newsBean.getNews();
                } else {
                    newsList.addAll(newsBean.getNews());
                }
                setNewsAdapter(newsList);
            } else {
                // Appends to the adapter's own data, which is newsList itself.
                adapter.addData(newsBean.getNews());
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.getInstance(getActivity()).show(R.string.str_no_more_data);
        }
    }

    @Override
    protected final ZHResponse<NewsBean> requestData(LoadingDataType dataType) {
        String newsOffset = null;
        // Example: after a response with offset 20, a pull-up sends "20"; a refresh always sends
        // null, so the first page is fetched again.
        if (dataType == LoadingDataType.MORE_DATA && offset >= 0) {
            newsOffset = String.valueOf(offset);
        }
        ZHResponse<NewsBean> newsBeanZHResponse = null;
        try {
            // Any exception is printed and null is returned instead of a response.
            newsBeanZHResponse = api.getNewsList(newsOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsBeanZHResponse;
    }

    @Override
    protected final void initViews() {
        ViewInjector.inject(this, getView());
        hideTitleBar();
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        listView.setOnRefreshListener(new NewsRefreshListener(this));
        startLoading();
    }


    private void setNewsAdapter(List<NewsListBean> newsList) {
        adapter = new NewsListAdapter(getActivity(), newsList);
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
