/*
 * Recommend screen: a pull-to-refresh expandable list whose header holds an image gallery pager
 * with a page indicator and a grid of game items. BaseFragment drives loading through requestData,
 * parseData and getCacheUrl, then calls onDataLoaded. onDataLoaded takes the gallery and game
 * entries out for the header and gives the rest, all groups expanded, to
 * RecommendExpandableAdapter. Data shown from cache triggers an immediate network refresh. The
 * helper listener classes in this package hold this fragment and use its adapter, pageIndicator
 * and refresh methods.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.RecommendItemBaseBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;
import com.tortatix.bigeyevideo.ui.home.recommend.GalleryAdapter;
import com.tortatix.bigeyevideo.ui.home.recommend.GameAdapter;
import com.tortatix.bigeyevideo.ui.home.recommend.RecommendExpandableAdapter;
import com.tortatix.bigeyevideo.utils.ScreenUtil;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;
import com.tortatix.bigeyevideo.view.MostHeidhtGridView;
import com.tortatix.bigeyevideo.view.PageIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 推荐
 *
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(id = R.id.recommend_listview)
    private PullToRefreshExpandableListView recommendListView;

    /**
     * Package-visible so ListScrollListener can switch lazy image loading; replaced on every load.
     */
    RecommendExpandableAdapter adapter;

    private View headerView;
    private IViewPager viewPager;

    /**
     * Package-visible for PageChangeListener.
     */
    PageIndicatorView pageIndicator;
    private MostHeidhtGridView liveGridView;

    private ArrayList<RecommendItemBaseBean<ArrayList<Object>>> recommendItems;

    /**
     * Any message posted here starts a refresh through RefreshHandler.
     */
    Handler uiHandler = new RefreshHandler(this);

    final void refreshData() {
        loadData(LoadingDataType.REFRESH_DATA);
    }

    final void startRefreshing() {
        this.recommendListView.setRefreshing(true);
        // setRefreshing only shows the spinner; it calls no refresh listener.
        refreshData();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.pull_to_refresh_expandable_listview;
    }

    @Override
    protected final void onDataLoaded(Object data,
                           BaseFragment.LoadingDataType loadingType) {
        super.onDataLoaded(data, loadingType);
        // Cached data is shown at once and a network refresh follows; the later REFRESH_DATA call
        // then rebuilds everything.
        if (loadingType == LoadingDataType.CACHE_DATA) {
            this.startRefreshing();
        }
        this.recommendItems = ((ArrayList<RecommendItemBaseBean<ArrayList<Object>>>) data);
        // Hidden until a game entry is found below, so a response without one shows no empty grid.
        this.liveGridView.setVisibility(View.GONE);
        // Filtering a shallow copy leaves recommendItems with every entry, while the list receives
        // only the entries not used by the header.
        ArrayList<RecommendItemBaseBean<ArrayList<Object>>> remainingItems = (ArrayList<RecommendItemBaseBean<ArrayList<Object>>>) this.recommendItems.clone();

        if (loadingType == LoadingDataType.REFRESH_DATA) {
            // Only refresh loads end the pull spinner here; failed or cancelled loads end it in
            // onLoadFailed and onLoadCancelled.
            this.recommendListView.onRefreshComplete();
        }

        Iterator<RecommendItemBaseBean<ArrayList<Object>>> iterator = remainingItems.iterator();
        while (iterator.hasNext()) {
            RecommendItemBaseBean<ArrayList<Object>> bean = iterator.next();
            // For types gallery, game and news, only news reaches the list. If several gallery
            // entries arrive, the last one sets the pager and indicator.
            if ("gallery".equals(bean.getType())) {
                GalleryAdapter galleryAdapter = new GalleryAdapter(this.getActivity(), bean.getContent());
                this.viewPager.setAdapter(galleryAdapter);
                this.pageIndicator.setPropertise(bean.getContent().size(), 0);
                iterator.remove();
            } else if ("game".equals(bean.getType())) {
                this.liveGridView.setVisibility(View.VISIBLE);
                this.liveGridView.setAdapter(new GameAdapter(getActivity(), bean.getContent()));
                iterator.remove();
            }
        }

        this.adapter = new RecommendExpandableAdapter(this.getActivity(), remainingItems);
        this.recommendListView.getRefreshableView().setAdapter(this.adapter);
        // Expands every group; GroupClickIgnorer keeps taps from collapsing them.
        for (int i = 0; i < this.recommendListView.getRefreshableView().getExpandableListAdapter().getGroupCount(); i++) {
            this.recommendListView.getRefreshableView().expandGroup(i);
        }
        this.recommendListView.getRefreshableView().setOnGroupClickListener(new GroupClickIgnorer(this));
        // New listener instances are installed on each load, pointing at the adapter just created.
        this.recommendListView.setOnRefreshListener(new RefreshListener(this));
        this.recommendListView.setOnScrollListener(new ListScrollListener(this));

    }

    @Override
    protected final ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> requestData(BaseFragment.LoadingDataType loadingType) {
        // A failed API call yields null after its stack trace is printed.
        ZHResponse response = null;
        try {
            response = api.getRecommendList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected final ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> parseData(String data) {
        // The API fills a fresh response from the raw string, for example cached text from
        // getCacheUrl.
        ZHResponse zhResponse = new ZHResponse();
        api.parseRecommendList(zhResponse, data);
        return zhResponse;
    }

    @Override
    protected final void initViews() {
        ViewInjector.inject(this, getView());
        setTitle(R.string.str_recommend);
        setLeftButtonImage(R.drawable.title_list_icon);
        this.headerView = View.inflate(this.getActivity(), R.layout.recommend_header, null);
        this.viewPager = ((IViewPager) this.headerView.findViewById(R.id.viewPager));
        ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();

        // Gallery height is half the screen width, e.g. 360 px on a 720 px wide screen.
        layoutParams.height = ((int) (0.5F * ScreenUtil.getScreenWidth(getActivity())));

        this.viewPager.setLayoutParams(layoutParams);

        this.pageIndicator = ((PageIndicatorView) this.headerView.findViewById(R.id.page_indicator));
        this.liveGridView = ((MostHeidhtGridView) this.headerView.findViewById(R.id.live_gridview));
        // Added here, before onDataLoaded sets any adapter on the list.
        this.recommendListView.getRefreshableView().addHeaderView(this.headerView);
        this.titleLeftButton.setOnClickListener(this);
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Loading starts only after every view that onDataLoaded touches has been found.
        startLoading();
    }

    @Override
    protected final String getCacheUrl() {
        return api.getRecommendListURL();
    }

    @Override
    protected final void onLoadCancelled() {
        super.onLoadCancelled();
        // Stops a running pull spinner so the list does not stay stuck refreshing.
        this.recommendListView.onRefreshComplete();
    }

    @Override
    protected final void onLoadFailed() {
        super.onLoadFailed();
        this.recommendListView.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                ((HomeActivity) this.getActivity()).toggle();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume for per-page analytics timing.
        MobclickAgent.onPageEnd("RecommendFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecommendFragment");
    }
}
