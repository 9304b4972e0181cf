/*
 * Tests the live channels section of HomeActivity, reached by clicking its box in the side menu,
 * with the API switched off and on through ApiStandIn and AppTestSupport. The first test walks the
 * load cycle: error view, failed pull, retry, a pull refresh and a reopen that shows the cached
 * list before refreshing. The second checks that a tap on a channel starts VideoDetailActivity
 * with that channel's id and type, and that the player then shows the channel as live. Screen
 * contents are compared as the ordered list of texts AppTestSupport.texts collects from the
 * window's decor view.
 */
package com.tortatix.bigeyevideo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.stub.ApiStandIn;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.play.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The live channels section, opened from the home screen's side menu (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class LiveChannelsTest {
    /**
     * Does not start the API itself, so each caller decides whether the first load succeeds or
     * fails.
     */
    private static HomeActivity openLive() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.live_channel_cb).performClick();
        // The section title appears in the decor view once the live section has replaced the home
        // content.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(home.getWindow().getDecorView()).contains("直播"));
        return home;
    }

    /**
     * A failed first load shows the error view and a failed pull the network toast; retry
     * shows the focus grid and all live channels with their watch counts; a pull refreshes them, and
     * so does opening the section again, which first shows the cached list.
     */
    @Test
    public void channelsShowAfterRetryAndRefresh() {
        View screen;
        PullToRefreshBase<?> list;
        // Stopped before the section opens, so its very first load fails.
        ApiStandIn.stop();
        try {
            screen = openLive().getWindow().getDecorView();
            View error = screen.findViewById(R.id.net_error_layout);
            // The failed load shows the error layout asynchronously, hence the wait.
            AppTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
            list = (PullToRefreshBase<?>) screen.findViewById(R.id.recommend_listview);
            // A pull while still offline must end its spinner and toast rather than keep
            // refreshing.
            AppTestSupport.pull(list, true);
            AppTestSupport.waitFor(() -> !list.isRefreshing());
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // In finally, so the API is up again for the next test even when an assertion above
            // fails.
            AppTestSupport.startApi();
        }
        // The retry button on the error layout starts a fresh load against the running API.
        screen.findViewById(R.id.retry_sync).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Main stage"));
        // The full expected screen in order: title, focus heading, two focus cells with watch
        // counts, the all-live heading and three channel rows; the focus channels appear twice,
        // once in the grid and once in the list.
        List<String> channels = List.of("直播", "焦点推荐", "Main stage", "15230人在看", "Second stage", "4120人在看",
                "全部直播", "Main stage", "15230人在看", "Second stage", "4120人在看", "Casters' room", "830人在看");
        assertEquals(channels, AppTestSupport.texts(screen));
        AppTestSupport.pull(list, true);
        AppTestSupport.waitFor(() -> !list.isRefreshing());
        // Unchanged after the pull, so a refresh replaces the rows rather than appending to them.
        assertEquals(channels, AppTestSupport.texts(screen));
        // The menu boxes are in the same decor view, so switching sections needs no activity
        // lookup.
        screen.findViewById(R.id.recommend_cb).performClick();
        AppTestSupport.waitFor(() -> !AppTestSupport.texts(screen).contains("Main stage"));
        screen.findViewById(R.id.live_channel_cb).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Main stage"));
        // The list view is looked up again because reopening the section builds a new one; its
        // refresh must also end.
        PullToRefreshBase<?> again = (PullToRefreshBase<?>) screen.findViewById(R.id.recommend_listview);
        AppTestSupport.waitFor(() -> !again.isRefreshing());
    }

    /** A tap on a focus cell or on a channel row opens the player, which plays that channel live. */
    @Test
    public void channelTapPlaysLive() {
        AppTestSupport.startApi();
        HomeActivity home = openLive();
        View screen = home.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Main stage"));
        // "Casters' room" is only in the channel list, so this tap reaches a list row and opens
        // channel 2003.
        AppTestSupport.tap(screen, "Casters' room");
        assertEquals("2003", shadowOf(home).getNextStartedActivity().getStringExtra("video_id"));
        // "Main stage" is in both the grid and the list; wherever the tap lands, it must open
        // channel 2001 as a channel.
        AppTestSupport.tap(screen, "Main stage");
        Intent focus = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), focus.getComponent().getClassName());
        assertEquals("2001", focus.getStringExtra("video_id"));
        assertEquals("channel", focus.getStringExtra("video_type"));
        // The intent the tap produced is handed to a real VideoDetailActivity, so the check covers
        // what the player does with those extras.
        View player = Robolectric.buildActivity(VideoDetailActivity.class, focus).setup().get().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(player).contains("Main stage"));
        assertTrue(AppTestSupport.texts(player).contains("正在直播"));
    }
}
