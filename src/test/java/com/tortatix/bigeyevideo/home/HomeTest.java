/*
 * Drives HomeActivity under Robolectric against the API that AppTestSupport.startApi brings up,
 * covering the side menu, the double-back exit, the Recommend feed's groups and pull refresh,
 * where each feed tap leads, and the order of cache and network on load. Most tests begin with
 * startHome, which waits until the feed's last group is on screen and then idles the main looper,
 * so later lookups see a laid-out feed. Views are found by their exact text with find, then walked
 * up to a clickable row or a match card with row and match. Started activities are read back in
 * order from the activity's shadow by assertPlays and assertOpensList, so each click is checked
 * against the next intent in that queue. The tests that alter ApiStandIn call its stop or start in
 * a finally block.
 */
package com.tortatix.bigeyevideo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.stub.ApiStandIn;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.play.VideoDetailActivity;
import com.tortatix.bigeyevideo.ui.videolist.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Home: the side menu, back to exit, and the Recommend feed with its clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTest {
    /** The menu (open at start, see AppStartTest) opens each section and closes; the title-left icon opens it again. */
    @Test
    public void sideMenuOpensEachSectionAndCloses() {
        HomeActivity home = startHome();
        // The two arrays are parallel: clicking boxes[i] must show titles[i]. Recommend comes
        // last, so the loop ends back on the section the home screen starts with.
        int[] boxes = {R.id.live_channel_cb, R.id.video_annotation_cb, R.id.match_cb, R.id.cache_cb,
                R.id.setting_cb, R.id.recommend_cb};
        String[] titles = {"直播", "视频解说", "职业赛事", "离线缓存", "设置", "推荐"};
        for (int i = 0; i < boxes.length; i++) {
            home.findViewById(boxes[i]).performClick();
            // The menu closes with an animation; settle advances the looper clock so the
            // visibility check sees the finished state.
            settle();
            // isShown is false once the menu frame or any of its parents is hidden.
            assertFalse(home.findViewById(R.id.menu_frame).isShown());
            // Each section replaces what sits in content_frame, so the title and its left button
            // are looked up inside it on every pass.
            View content = home.findViewById(R.id.content_frame);
            assertEquals(titles[i], ((TextView) content.findViewById(R.id.title_tv)).getText().toString());
            // The box that was picked stays checked, which is how the menu marks the current
            // section.
            assertTrue(((CheckBox) home.findViewById(boxes[i])).isChecked());
            content.findViewById(R.id.title_left_btn).performClick();
            settle();
            // After the title-left button the menu must be showing again before the next box can
            // be clicked.
            assertTrue(home.findViewById(R.id.menu_frame).isShown());
        }
    }

    /** One back shows the exit tip, a second one within 5 s leaves. */
    @Test
    public void backTwiceLeavesTheApp() {
        HomeActivity home = startHome();
        // The first back only shows the exit tip and leaves the activity running.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second back follows at once, well inside the window the tip speaks of, so the
        // activity finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Banner pages, the match grid by status, the four groups; pulling down loads the feed anew, an empty group too. */
    @Test
    public void recommendFeedShowsItsPartsAndRefreshes() {
        try {
            // The max age is set before the activity is built, so the feed that the first load
            // fetches is already served under it.
            ApiStandIn.setMaxAge(0);
            HomeActivity home = startHome();
            View screen = home.findViewById(R.id.content_frame);
            ViewPager banner = (ViewPager) screen.findViewById(R.id.viewPager);
            // The banner's adapter holds one page per item of the feed's gallery group; the API
            // serves three.
            assertEquals(3, banner.getAdapter().getCount());
            assertTrue(screen.findViewById(R.id.page_indicator).isShown());
            // finished with its score as images, live, upcoming with its date and no score
            View over = match(find(screen, "Spring Cup final"));
            assertTrue(AppTestSupport.texts(over).contains("已结束"));
            // Scores are drawn as images: a score of 2 shows the score_2 drawable, and
            // getCreatedFromResId names the resource each ImageView's drawable was made from,
            // giving 2 to 1 here.
            assertEquals(R.drawable.score_2, shadowOf(((ImageView) over.findViewById(R.id.score1)).getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.score_1, shadowOf(((ImageView) over.findViewById(R.id.score2)).getDrawable()).getCreatedFromResId());
            assertTrue(AppTestSupport.texts(match(find(screen, "Spring Cup, third place"))).contains("直播中"));
            View coming = match(find(screen, "Winter League final"));
            assertTrue(AppTestSupport.texts(coming).containsAll(java.util.Arrays.asList("即将开始", "2014-03-28 19:00")));
            // An upcoming match hides its score row, so isShown is false even though the views
            // exist.
            assertFalse(coming.findViewById(R.id.score_linear).isShown());
            // One label or value from each feed group; since find skips hidden views, each hit
            // also proves the text is visible.
            for (String text : new String[] {"Recommended", "Weekly picks", "New videos", "Spring Cup final, game 1",
                    "15200次播放", "Hot heroes", "Iron Warden", "Iron Warden guide", "Specials", "Hero guides"}) {
                // The text is the assertion message, so a failure names the missing label.
                assertTrue(text, find(screen, text) != null);
            }
            // The promote entry is replaced with an empty "New videos" group and a new special
            // group, so the refreshed feed differs visibly from the first.
            ApiStandIn.setEntry("promote", JsonParser.parseString("[{\"type\":\"new\",\"name\":\"New videos\",\"content\":[]},"
                    + "{\"type\":\"special\",\"name\":\"Fresh specials\","
                    + "\"content\":[{\"name\":\"Beginners\",\"video_list_id\":\"402\"}]}]"));
            PullToRefreshBase<?> list = (PullToRefreshBase<?>) screen.findViewById(R.id.recommend_listview);
            ((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(list, "mOnRefreshListener2")).onPullDownToRefresh(list);
            // The refresh runs off the main thread, so the test waits for the new group's title
            // rather than asserting at once.
            AppTestSupport.waitFor(() -> find(screen, "Fresh specials") != null);
            // "Recommended" was only in the old feed; its absence shows the list was rebuilt, not
            // added to.
            assertNull(find(screen, "Recommended"));
            // A group with no content still shows its heading.
            assertTrue(find(screen, "New videos") != null);
        } finally {
            // Runs even when an assertion fails, so the changed promote entry and max age do not
            // reach later tests.
            ApiStandIn.stop();
        }
    }

    /** Each item of the feed plays its video or opens its list. */
    @Test
    public void feedItemsPlayOrOpenTheirLists() {
        HomeActivity home = startHome();
        View screen = home.findViewById(R.id.content_frame);
        // Cast to ViewGroup so the pager's page views can be clicked directly as children 0 and 1.
        ViewGroup banner = (ViewGroup) screen.findViewById(R.id.viewPager);
        // banner: page 1 plays, page 2 opens its list
        banner.getChildAt(0).performClick();
        // A banner page that plays opens VideoDetailActivity with the video id and the type
        // "video".
        assertPlays(home, "1001", "video");
        banner.getChildAt(1).performClick();
        // A banner page pointing at a list opens VideoListActivity with the list's id, type and
        // name.
        assertOpensList(home, "303", "gallery", "Best of March");
        // matches: a finished match opens its replays, a live one plays, an upcoming one does nothing
        match(find(screen, "Spring Cup final")).performClick();
        // A finished match opens its replay list; its name is the match title.
        assertOpensList(home, "501", "game", "Spring Cup final");
        match(find(screen, "Spring Cup, third place")).performClick();
        // A live match plays its channel, so the type is "channel", not "video".
        assertPlays(home, "2001", "channel");
        match(find(screen, "Winter League final")).performClick();
        // Every earlier click was consumed by an assertion, so a null here means the tap on the
        // upcoming match started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        // recommended: a list, a video
        row(find(screen, "Weekly picks")).performClick();
        assertOpensList(home, "301", "recommend", "Weekly picks");
        row(find(screen, "Patch notes explained")).performClick();
        assertPlays(home, "1012", "video");
        // a latest video
        row(find(screen, "Spring Cup final, game 2")).performClick();
        assertPlays(home, "1002", "video");
        // a hot hero opens its list, its video names play
        row(find(screen, "Night Archer")).performClick();
        assertOpensList(home, "14", "hero", "Night Archer");
        // Here the video name's own TextView takes the click, with no walk up through row.
        find(screen, "Night Archer guide").performClick();
        assertPlays(home, "1007", "video");
        // a special topic
        row(find(screen, "Beginners")).performClick();
        assertOpensList(home, "402", "special", "Beginners");
    }

    /**
     * Load cycle: a cached first page shows first and then the network is asked; a failed refresh
     * keeps the feed, ends the spinner and toasts.
     */
    @Test
    public void cachedFeedShowsFirstAndAFailedRefreshKeepsIt() {
        // The first run fills the cache; stopping the API afterwards makes the next load's network
        // request fail.
        ApiStandIn.setMaxAge(0);
        startHome();
        ApiStandIn.stop();
        try {
            // Built directly rather than with startHome, which would start the API again.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            View screen = home.findViewById(R.id.content_frame);
            // The network error toast marks the end of the failed refresh that follows the cached
            // first page.
            AppTestSupport.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            // The feed read from the cache is still shown after the failure.
            assertTrue(find(screen, "Weekly picks") != null);
            assertFalse(((PullToRefreshBase<?>) screen.findViewById(R.id.recommend_listview)).isRefreshing());
            // The full-screen error layout stays hidden while a cached feed is shown.
            assertFalse(screen.findViewById(R.id.net_error_layout).isShown());
        } finally {
            // Brings the API back so later tests find it running.
            ApiStandIn.start();
        }
    }

    /**
     * Starts the API, builds the activity through create, start and resume, then waits for "Hero
     * guides", the last group's title, so the whole feed has loaded before the test goes on.
     */
    private static HomeActivity startHome() {
        AppTestSupport.startApi();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.waitFor(() -> find(home.findViewById(R.id.content_frame), "Hero guides") != null);
        settle();
        return home;
    }

    /**
     * Robolectric's paused looper runs posted tasks only as its clock advances; 500 ms of idle
     * lets delayed work such as animations and posted layout finish.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The first shown TextView below root with exactly this text, or null. */
    private static TextView find(View root, String text) {
        // Hidden subtrees are skipped whole, so only visible text can match; the search is
        // depth-first in child order and returns the first hit.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest view at or above v that reacts to a tap. */
    private static View row(View v) {
        // If no view up to the root has a listener, the walk reaches a parent that is not a View
        // and the cast throws, so a wrong text fails loudly rather than returning null.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The match card around v. */
    private static View match(View v) {
        // Same walk as row, stopping at the match card's id; text outside a card fails with a cast
        // error.
        while (v.getId() != R.id.recommend_live_item) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void assertPlays(HomeActivity home, String id, String type) {
        // getNextStartedActivity removes the intent it returns; when nothing was started it is
        // null and the next line throws.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("video_id"));
        assertEquals(type, intent.getStringExtra("video_type"));
    }

    private static void assertOpensList(HomeActivity home, String id, String type, String name) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        // The list extras travel in a Bundle whose extra key equals the key of the list id inside
        // it.
        Bundle list = intent.getBundleExtra("video_list_id_key");
        assertEquals(id, list.getString("video_list_id_key"));
        assertEquals(type, list.getString("video_list_type_key"));
        assertEquals(name, list.getString("video_name_key"));
    }
}
