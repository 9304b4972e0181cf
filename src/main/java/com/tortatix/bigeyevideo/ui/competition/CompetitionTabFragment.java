/*
 * Sets up the competition section as four tabs. loadTitles gives the base class the fragment class
 * names and adds one titled tab per class, and initTabs sets the section title. Analytics page
 * timing starts in onResume and ends in onPause.
 */
package com.tortatix.bigeyevideo.ui.competition;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.announcer.TabFragment;

public class CompetitionTabFragment extends TabFragment {
	
	private String[] tabClasses = {
			CompetitionLatestFragment.class.getName(),
			CompetitionMatchFragment.class.getName(),
			TeamRankingFragment.class.getName(),
			NewsRankingFragment.class.getName() };
	
	@Override
	protected final void initTabs() {
		this.setTitle(R.string.str_profession_match);
	}

	@Override
	protected final void loadTitles() {
		// The four addTab calls follow the order of tabClasses: latest, matches, ranking, news.
		tabFragmentClasses = tabClasses;
		tabSwitchView.addTab(getString(R.string.str_lastest), "0");
		tabSwitchView.addTab(getString(R.string.str_game), "1");
		tabSwitchView.addTab(getString(R.string.str_ranking), "2");
		tabSwitchView.addTab(getString(R.string.str_news), "3");
	}
	
	@Override
	public void onPause() {
		super.onPause();
    	MobclickAgent.onPageEnd("CompetitionTabFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
    	MobclickAgent.onPageStart("CompetitionTabFragment");
	}
}
