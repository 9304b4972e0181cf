/*
 * Shows a player's profile: a fixed header with avatar, nick, name and age above an expandable
 * list of the player's data groups. Loading goes through BaseFragment. initViews builds the header
 * and calls startLoading. requestData fetches player info for the host activity's playerId, and
 * parseData turns cached text into the same response type. onDataLoaded casts what it is given to
 * a list of groups. It takes the head group out to fill the header and hands the rest to a
 * TeamAdapter. It then expands every group and wires the click and scroll listeners.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.PlayerInfoHeaderBean;
import com.tortatix.bigeyevideo.http.RecommendItemBaseBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayerIntroduceFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.recommend_listview)
    private PullToRefreshExpandableListView listView;

    private ImageView avatarView;
    private TextView idView;
    private TextView nameView;
    private TextView ageView;
    private LinearLayout ageLayout;

    private ImageLoader2 imageLoader;
    private View headerView;

    private ArrayList<RecommendItemBaseBean<ArrayList<Object>>> data;
    TeamAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onDataLoaded(Object data, LoadingDataType dataType) {
        super.onDataLoaded(data, dataType);
        // Cached data marks the list as refreshing, and a REFRESH_DATA load ends that state with
        // onRefreshComplete.
        if (dataType == LoadingDataType.CACHE_DATA) {
            listView.setRefreshing(true);
        }
        this.data = (ArrayList<RecommendItemBaseBean<ArrayList<Object>>>)data;
        // The incoming data must be a non-null ArrayList. ArrayList.clone is shallow, so removing
        // the head group from groups leaves this.data whole while sharing the same item objects.
        ArrayList<RecommendItemBaseBean<ArrayList<Object>>> groups = (ArrayList<RecommendItemBaseBean<ArrayList<Object>>>)this.data.clone();
        if (dataType == LoadingDataType.REFRESH_DATA) {
            listView.onRefreshComplete();
        }

        // the "head" item fills the header view and is removed from the list
        for (Iterator<RecommendItemBaseBean<ArrayList<Object>>>it = groups.iterator(); it.hasNext();) {
            RecommendItemBaseBean<ArrayList<Object>> item = it.next();
            if ("head".equals(item.getType())) {
                ArrayList<Object> headEntries = item.getContent();
                // A head group must hold at least one entry, and its first entry must be a
                // PlayerInfoHeaderBean. An empty content list throws here.
                PlayerInfoHeaderBean bean = (PlayerInfoHeaderBean) headEntries.get(0);
                imageLoader.displayImage(getActivity(), avatarView, bean.getAvatar());
                idView.setText(" " + bean.getNick());
                nameView.setText(" " + bean.getName());
                String age = bean.getAge();
                // A null or empty age hides the age row with INVISIBLE, which keeps its space in
                // the header layout, rather than GONE.
                if (age != null && !"".equals(age)) {
                    ageLayout.setVisibility(View.VISIBLE);
                    ageView.setText(" " + age);
                } else {
                    ageLayout.setVisibility(View.INVISIBLE);
                }
                // Iterator.remove is used because removing through the list while iterating would
                // throw ConcurrentModificationException. If several head groups arrive, each fills
                // the header in turn and the last one wins.
                it.remove();
            }
        }

        adapter = new TeamAdapter(getActivity(), groups);
        listView.getRefreshableView().setAdapter(adapter);
        // This runs after setAdapter because it reads the group count from the adapter just set.
        setListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_introduce_fragment;
    }

    @Override
    protected final ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> requestData(LoadingDataType loadingDataType) {
        try {
            PlayerIntroduceActivity playerActivity = (PlayerIntroduceActivity) getActivity();
            // The host must be a PlayerIntroduceActivity. A different host, or any failure in the
            // call, is caught, printed, and turned into a null result.
            return api.getPlayerInfo(playerActivity.playerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final String getCacheUrl() {
        return api.getPlayerInfoURL();
    }

    @Override
    protected final ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> parseData(String res) {
        ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> result = new ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>>();
        api.parsePlayerInfo(result, res);
        return result;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(this, getView());
        // Pull gestures are turned off, so refresh state changes only through onDataLoaded.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        setTitle(R.string.player_introduce);
        setLeftButtonImage(R.drawable.btn_head_back);
        headerView = View.inflate(getActivity(), R.layout.player_introduce_header, null);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_player_header);
        idView = (TextView) headerView.findViewById(R.id.tv_player_id);
        nameView = (TextView) headerView.findViewById(R.id.tv_player_name);
        ageView = (TextView) headerView.findViewById(R.id.tv_player_age);
        ageLayout = (LinearLayout) headerView.findViewById(R.id.layout_age);
        // The header is added before any adapter is set, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        imageLoader = new ImageLoader2();
        titleLeftButton.setOnClickListener(this);
        // The image loader and header views are all created before loading starts, because
        // onDataLoaded uses them.
        startLoading();
    }

    private void setListeners() {
        // Every group is expanded so the page opens fully unfolded.
        for (int i = 0; i < listView.getRefreshableView().getExpandableListAdapter().getGroupCount(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }
        listView.getRefreshableView().setOnGroupClickListener(new PlayerGroupClickListener(this));
        listView.setOnScrollListener(new PlayerListScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking uses the fixed name PlayerIntroduceFragment, with onResume starting it and
        // onPause ending it.
        MobclickAgent.onPageEnd("PlayerIntroduceFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PlayerIntroduceFragment");
    }
}
