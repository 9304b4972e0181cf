/*
 * Hosts the main screen: a left sliding menu (LeftMenuFragment) and a content frame showing one of
 * six section fragments chosen by index. Menu picks call showFragment, which reuses a fragment
 * found by tag or creates and commits a new one, then toggles the menu. fragmentIndex and
 * innerPosition record what is shown; they are saved in onSaveInstanceState and replayed in
 * onCreate. Leaving takes two back presses within five seconds. onDestroy starts cache clearing
 * and releases the download manager.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.ui.announcer.AnnouncerTabFragment;
import com.tortatix.bigeyevideo.ui.announcer.TabFragment;
import com.tortatix.bigeyevideo.ui.live.CategoryFragment;
import com.tortatix.bigeyevideo.ui.competition.CompetitionTabFragment;
import com.tortatix.bigeyevideo.ui.download.VideoCacheFragment;
import com.tortatix.bigeyevideo.ui.settings.SettingsFragment;
import com.tortatix.bigeyevideo.upgrade.UpgradeChecker;
import com.tortatix.bigeyevideo.upgrade.UpgradeListener;
import com.tortatix.bigeyevideo.utils.ToastUtils;

/**
 * 首页
 */
public class HomeActivity extends SlidingFragmentActivity {

    /**
     * Array index is the section number passed to showFragment. The class name plus that index
     * forms the fragment tag: index 2 gives the AnnouncerTabFragment class name followed by "2".
     */
    static String[] fragmentClasses = {RecommendFragment.class.getName(), CategoryFragment.class.getName(),
            AnnouncerTabFragment.class.getName(), CompetitionTabFragment.class.getName(), VideoCacheFragment.class.getName(),
            SettingsFragment.class.getName()};

    /**
     * Milliseconds within which a second back press exits; see onBackPressed.
     */
    private final int backPressInterval = 5000;

    private LeftMenuFragment menuFragment;

    /**
     * Last shown section and its inner position, written by showFragment and setPosition; these
     * are the only state saved across recreation.
     */
    private int fragmentIndex, innerPosition;

    private Fragment currentFragment;

    private long lastBackPressTime = 0;

    private UpgradeChecker upgradeChecker = null;

    /**
     * Passed to UpgradeChecker; when the upgrade finishes it finishes this activity and kills the
     * process.
     */
    private UpgradeListener upgradeCallback = new UpgradeExitHandler(this);

    /**
     * Restricts opening the menu by drag to the screen margin, so swipes elsewhere reach the
     * content.
     */
    public final void setMarginTouchMode() {
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    /**
     * leftItem must be a valid index into fragmentClasses or the array access throws. The bundle
     * reaches only newly created fragments; a reused TabFragment gets the position through
     * selectTab instead.
     */
    public final void showFragment(int leftItem, int position) {
        this.setFullscreenTouchMode();
        this.fragmentIndex = leftItem;
        this.innerPosition = position;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("type", leftItem);
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(
                fragmentClasses[leftItem] + leftItem);
        if (fragment != null) {
            this.currentFragment=fragment;
            this.getSupportFragmentManager().beginTransaction().attach(currentFragment);
            if(currentFragment instanceof TabFragment)
                ((TabFragment)this.currentFragment).selectTab(position);
        }
        else {
            // replace drops whatever fragment was in the content frame, so only the newest section
            // stays attached there.
            this.currentFragment = Fragment.instantiate(getApplicationContext(), fragmentClasses[leftItem], bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment,
                    fragmentClasses[leftItem] + leftItem).commit();
        }
        // Flips the sliding menu's open state; after a pick from the open menu this closes it.
        toggle();
    }

    public final void setFullscreenTouchMode() {
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

    public final void setPosition(int fragmentIndex, int innerPosition) {
        this.fragmentIndex = fragmentIndex;
        this.innerPosition = innerPosition;
    }

    @Override
    public void onBackPressed() {
        // The first press stores the time and shows a tip. A press less than backPressInterval
        // later, e.g. 3000 ms after, falls through to the default back handling and leaves.
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime < backPressInterval) {
            super.onBackPressed();
        } else {
            lastBackPressTime = now;
            ToastUtils.getInstance(this).show(R.string.exit_app_tips);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化左侧栏
        super.onCreate(null);

        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setFadeDegree(0.35f);
        sm.setMode(SlidingMenu.LEFT);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        setFullscreenTouchMode();

        // 添加目录
        setBehindContentView(R.layout.home_left_content_frame);
        // A new menu fragment is created on every onCreate, and its selection is set only on the
        // restore path below.
        menuFragment = (LeftMenuFragment) Fragment.instantiate(this, LeftMenuFragment.class.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();

        this.setContentView(R.layout.home_content_frame);

        if (savedInstanceState == null) {
            // Fresh start opens section 0 with inner position 0, then runs one upgrade check.
            this.showFragment(0, 0);

            if (upgradeChecker == null) {
                upgradeChecker = new UpgradeChecker(this, this.upgradeCallback);
            }
            this.upgradeChecker.checkUpdate(false);
        } else {
            showFragment(savedInstanceState
                    .getInt("fragmentIndex"), savedInstanceState
                    .getInt("innerPosition"));
            setPosition(savedInstanceState
                    .getInt("fragmentIndex"), savedInstanceState
                    .getInt("innerPosition"));
            // the menu shows the restored section checked
            menuFragment.setSelectedIndex(savedInstanceState.getInt("fragmentIndex"));
        }
    }

    @Override
    protected void onDestroy() {
        // Deletion runs on a background thread, so it may still be running after the activity is
        // gone.
        new ClearCacheTask(this).execute();
        DownloadManager.getInstance(this).release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called, so the base class saves no view or fragment state; only these two
        // ints survive.
        outState.putInt("fragmentIndex", fragmentIndex);
        outState.putInt("innerPosition", innerPosition);
    }

    @Override
    public void toggle() {
        super.toggle();
    }
}
