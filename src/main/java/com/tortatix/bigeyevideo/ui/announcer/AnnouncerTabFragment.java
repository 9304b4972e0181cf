/*
 * Sets up a four-tab screen whose tabs, in order, show VideoListFragment, AnnouncerFragment,
 * HeroFragment and HighlightFragment. After each switch it puts HomeActivity in margin touch mode
 * for the video list tab and fullscreen touch mode for the others, and it reports page start and
 * end to the analytics agent.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.videolist.VideoListFragment;

public class AnnouncerTabFragment extends TabFragment {

    /**
     * Index i is the fragment class for tab i, so this order must match the addTab order in
     * loadTitles.
     */
    private String[] fragmentClasses = new String[]{
            VideoListFragment.class.getName(),
            AnnouncerFragment.class.getName(),
            HeroFragment.class.getName(),
            HighlightFragment.class.getName()
    };

    @Override
    public final void showTab(int position) {
        super.showTab(position);
        // Tested after super.showTab, so the touch mode follows the tab just requested.
        if(this.getCurrentFragment() instanceof VideoListFragment)
            ((HomeActivity)this.getActivity()).setMarginTouchMode();
        else
            ((HomeActivity)this.getActivity()).setFullscreenTouchMode();
    }

    @Override
    protected final void initTabs() {
        setTitle(R.string.str_video_annotation);
    }

    @Override
    protected final void loadTitles() {
        // The select listener checks positions against the length of tabFragmentClasses.
        tabFragmentClasses = fragmentClasses;

        tabSwitchView.addTab(getString(R.string.str_lastest), "0");
        tabSwitchView.addTab(getString(R.string.str_annotation), "1");
        tabSwitchView.addTab(getString(R.string.str_hero), "2");
        tabSwitchView.addTab(getString(R.string.str_video_collection), "3");
    }
    @Override
    public void onPause(){
        super.onPause();
        // Must use the same page name as onPageStart in onResume so the two calls pair up.
        MobclickAgent.onPageEnd("VideoAnnouncerTabFragment"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoAnnouncerTabFragment");
    }
}
