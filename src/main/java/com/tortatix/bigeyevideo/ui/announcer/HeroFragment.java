/*
 * Shows heroes in an ExpandableListView grouped by HeroBean, with every group kept expanded and
 * group clicks consumed. Data comes through the BaseFragment cycle: cache first, then the network
 * when the cached hero list is missing or empty. onDataLoaded puts an extra role entry at the
 * front of the role list before handing the data to HeroExpandableAdapter. filterByRole always
 * filters the full heroData, so each filter starts from the whole set rather than from the
 * previous result.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.HeroBean;
import com.tortatix.bigeyevideo.http.HeroDetailBean;
import com.tortatix.bigeyevideo.http.HeroListBean;
import com.tortatix.bigeyevideo.http.RoleBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.announcer.adapter.HeroExpandableAdapter;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class HeroFragment extends BaseFragment<HeroListBean> {
	@ViewInject(id = R.id.expendable_listview)
	private ExpandableListView heroList;
	/**
	 * Package-private so HeroScrollListener can pause and resume it; it is null until the first
	 * result.
	 */
	HeroExpandableAdapter adapter;
	
	private final String category;
	/**
	 * The last loaded data, unfiltered; filterByRole builds every filtered view from this.
	 */
	private HeroListBean heroData;

	public HeroFragment() {
		super();

		this.category = "hero";
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.expandable_listview;
	}

	/**
	 * Reads the group count from the list's current adapter, so it must run after setAdapter. Each
	 * call also registers fresh click and scroll listeners.
	 */
	private void expandAllGroups() {
		for (int i = 0; i < heroList.getExpandableListAdapter().getGroupCount(); i++) {
			heroList.expandGroup(i);
		}

		heroList.setOnGroupClickListener(new HeroGroupClickListener(this));

		heroList.setOnScrollListener(new HeroScrollListener(
				this));
	}

	@Override
	protected final void onDataLoaded(HeroListBean result, LoadingDataType type) {
		super.onDataLoaded(result, type);

		if (type == LoadingDataType.CACHE_DATA
				&& (result == null || result.getHero() == null || result
						.getHero().isEmpty())) {
			loadData(LoadingDataType.LOADING_FROM_NET);
		} else {
			heroData = result;

			// The loaded role list is changed in place: a RoleBean named by str_type_all goes in
			// at index 0, ahead of the loaded roles.
			List<RoleBean> roles = heroData.getRole();
			RoleBean roleBean = new RoleBean();
			roleBean.setRoleName(getActivity().getString(R.string.str_type_all));
			roles.add(0, roleBean);

			if (adapter == null) {
				adapter = new HeroExpandableAdapter(this,
						getActivity(), heroData, category);
				heroList.setAdapter(adapter);
			} else {
				// An existing adapter has its selection reset and gets the new data; it is
				// reattached only when the list has no adapter.
				adapter.resetSelection();
				adapter.setHeroList(heroData);
				if (heroList.getAdapter() == null) {
					heroList.setAdapter(adapter);
				}
			}

			expandAllGroups();
		}
	}

	@Override
	protected final ZHResponse<HeroListBean> requestData(
			LoadingDataType type) {
		ZHResponse<HeroListBean> result = null;
		try {
			// Any exception from the api call is printed and turns into a null return value.
			result = api.getHeroList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final ZHResponse<HeroListBean> parseData(String cache) {
		return new ZHResponse<HeroListBean>().fromJson(
				cache, new HeroTypeToken(this));
	}

	@Override
	protected final void initViews() {
		ViewInjector.inject(this, getView());
		hideTitleBar();

		startLoading();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once data has been shown, coming back to the foreground redraws the list and expands
		// every group again.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			expandAllGroups();
		}
	}

	@Override
	protected final String getCacheUrl() {

		return api.getHeroListURL();
	}

	/**
	 * An empty roleId shows all hero data; otherwise only heroes whose role ids include roleId
	 * are kept. It assumes adapter already exists.
	 */
	public final void filterByRole(final String roleId) {
		if (TextUtils.isEmpty(roleId)) {
			adapter.setHeroList(heroData);
		} else {
			adapter.setHeroList(filterHeroes(heroData, roleId));
		}
		expandAllGroups();
	}

	/**
	 * Builds a new HeroListBean that shares the original role list. Each group keeps only the
	 * details whose role ids contain roleId, and groups left empty are dropped. For example, group
	 * A with 2 of 3 heroes matching and group B with none yields a single group A holding those 2
	 * heroes.
	 */
	private HeroListBean filterHeroes(HeroListBean data, final String roleId) {
		HeroListBean newData = new HeroListBean();
		newData.setRole(data.getRole());

		List<HeroBean> newHeroes = new ArrayList<HeroBean>();

		for (HeroBean hero : data.getHero()) {
			List<HeroDetailBean> roleHeroes = new ArrayList<HeroDetailBean>();

			for (HeroDetailBean detail : hero.getHero()) {
				// An exact match against the hero's list of role ids, so roleId "1" does not match "12".
				if (detail.getRoleId() != null
						&& detail.getRoleId().contains(roleId)) {
					roleHeroes.add(detail);
				}
			}

			if (!roleHeroes.isEmpty()) {
				HeroBean filteredGroup = new HeroBean();
				filteredGroup.setGroup(hero.getGroup());
				filteredGroup.setHero(roleHeroes);
				newHeroes.add(filteredGroup);
			}
		}

		newData.setHero(newHeroes);

		return newData;
	}
}
