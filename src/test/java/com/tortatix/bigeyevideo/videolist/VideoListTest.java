/*
 * Robolectric tests that open VideoListActivity through open() and then drive it by pulls, clicks
 * or raw touch events, checking shown texts, toasts, the pull mode, started intents and
 * DownloadManager requests. open() starts the API with AppTestSupport.startApi, packs the list id,
 * type, name and optional shop into a Bundle, and waits until rows are laid out. Loads finish
 * asynchronously, so each check of loaded state waits behind AppTestSupport.waitFor. A test that
 * changes or stops ApiStandIn does so inside try/finally, and the next open() starts the API
 * again.
 */
package com.tortatix.bigeyevideo.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.TaoBaoBean;
import com.tortatix.bigeyevideo.stub.ApiStandIn;
import com.tortatix.bigeyevideo.ui.play.VideoDetailActivity;
import com.tortatix.bigeyevideo.ui.videolist.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/** The video list screen and the load cycle rules it runs: load more, error and retry. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /** The list's own name as title, its rows, pull down to load it anew (empty: the no-data toast), back. */
    @Test
    public void listShowsTitleAndRowsAndRefreshes() {
        try {
            // This test changes ApiStandIn, both the max age here and the lists entry below, so
            // the finally block stops it and these changes do not reach other tests.
            ApiStandIn.setMaxAge(0);
            VideoListActivity activity = open("301", "recommend", "Picks", null);
            View screen = activity.getWindow().getDecorView();
            // The name passed to open() was "Picks", so this title can only come from the name in
            // the loaded list data.
            assertEquals("Weekly picks", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
            // The rows show a title, a play-count text, a date and the title of another row.
            assertTrue(AppTestSupport.texts(screen).containsAll(java.util.Arrays.asList(
                    "Spring Cup final, game 1", "15200次播放", "2014-03-20", "Iron Warden in the late game")));
            // List 301 now has an empty video array, so the refresh below returns no rows.
            ApiStandIn.setEntry("lists", JsonParser.parseString("{\"301\":{\"name\":\"Weekly picks\",\"video\":[]}}"));
            // The second argument picks the pull end: true pulls from the start to reload, and
            // false pulls from the end to load more, as the other tests use it.
            AppTestSupport.pull((PullToRefreshBase) activity.findViewById(R.id.listView), true);
            AppTestSupport.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
            // The refresh replaced the old rows rather than keeping them next to an empty result.
            assertFalse(AppTestSupport.texts(screen).contains("Spring Cup final, game 1"));
            screen.findViewById(R.id.title_left_btn).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            ApiStandIn.stop();
        }
    }

    /** Load more appends the next page; an empty next page toasts and stops load-more until a pull down. */
    @Test
    public void loadMoreAppendsUntilAnEmptyPage() {
        VideoListActivity activity = open("301", "recommend", "Weekly picks", null);
        View screen = activity.getWindow().getDecorView();
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) activity.findViewById(R.id.listView);
        // Pulling from the end loads the next page, and the wait ends when a row from that page
        // shows.
        AppTestSupport.pull(list, false);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Support basics"));
        // Rows from the first page are still there, so the next page was appended and did not
        // replace them.
        assertTrue(AppTestSupport.texts(screen).containsAll(java.util.Arrays.asList(
                "Spring Cup final, game 1", "Top ten plays of March")));
        // The page after that is empty.
        AppTestSupport.pull(list, false);
        AppTestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // After the empty page only the start end stays pullable, which turns load-more off.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
        // 6 is the adapter count after the first page and one non-empty next page, so it depends
        // on ApiStandIn's data for list 301.
        assertEquals(6, ((ListView) list.getRefreshableView()).getAdapter().getCount());
        AppTestSupport.pull(list, true);
        // This is checked without waiting, so starting a pull from the start brings load-more back
        // before any reload finishes.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
    }

    /** A failed first load shows the error view; its retry loads the list. */
    @Test
    public void failedFirstLoadShowsErrorAndRetryLoads() {
        // With the API stopped, the first load must fail.
        ApiStandIn.stop();
        VideoListActivity activity;
        try {
            // The activity is built here instead of through open(), because open() starts the API
            // and waits for rows that a failed load never shows.
            Bundle args = new Bundle();
            args.putString("video_list_id_key", "401");
            activity = Robolectric.buildActivity(VideoListActivity.class,
                    new Intent().putExtra("video_list_id_key", args)).setup().get();
            AppTestSupport.waitFor(() -> activity.findViewById(R.id.net_error_layout).isShown());
        } finally {
            // The API is started in finally, so the retry below can succeed and later tests get a
            // running API even when the wait above fails.
            AppTestSupport.startApi();
        }
        activity.findViewById(R.id.retry_sync).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(activity.getWindow().getDecorView()).contains("Storm Sage guide"));
        // A successful retry hides the error view again.
        assertFalse(activity.findViewById(R.id.net_error_layout).isShown());
    }

    /** A row plays its video. */
    @Test
    public void rowPlaysItsVideo() {
        VideoListActivity activity = open("401", "special", "Hero guides", null);
        ListView rows = (ListView) ((PullToRefreshBase<?>) activity.findViewById(R.id.listView)).getRefreshableView();
        // Child index 2 and list position 2 match only while the list is scrolled to its top, as
        // it is right after open().
        rows.performItemClick(rows.getChildAt(2), 2, rows.getItemIdAtPosition(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The id and type travel as string extras.
        assertEquals("1007", intent.getStringExtra("video_id"));
        assertEquals("video", intent.getStringExtra("video_type"));
    }

    /** An announcer's list shows the shop header (as the announcer screen hands it on); its button opens the shop. */
    @Test
    public void announcerListShowsShopHeaderThatOpensTheShop() {
        // The shop is built here in the form the announcer screen passes on.
        TaoBaoBean shop = new TaoBaoBean();
        shop.setLink("http://api.streamhub.example/dota2/media/shop_21.html");
        shop.setName("Caster Ming");
        shop.setAvatar("http://api.streamhub.example/dota2/media/avatar.png");
        VideoListActivity activity = open("21", "announcer", "Caster Ming", shop);
        View header = activity.findViewById(R.id.go_to_taobao);
        assertTrue(header.isShown());
        assertEquals("Caster Ming", ((TextView) activity.findViewById(R.id.taobao_name)).getText().toString());
        header.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The button opens the shop link as ACTION_VIEW data, leaving the choice of handler to the
        // system.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://api.streamhub.example/dota2/media/shop_21.html", intent.getDataString());
    }

    /** Swiping a row shows its menu; tapping the menu caches the row's video. */
    @Test
    public void swipedRowMenuCachesTheVideo() {
        VideoListActivity activity = open("402", "special", "Beginners", null);
        // The manager is released and then fetched again, and the assertFalse below relies on the
        // fetched manager holding no request for 1006.
        DownloadManager.getInstance(activity).release();
        DownloadManager manager = DownloadManager.getInstance(activity);
        ListView rows = (ListView) ((PullToRefreshBase<?>) activity.findViewById(R.id.listView)).getRefreshableView();
        View row = rows.getChildAt(0);
        // The gesture is a press at x 250 in the row's vertical middle, moves left to 150 and then
        // 20 with no vertical change, and a release. It is well past the touch slop and mostly
        // horizontal, so the list treats it as a swipe to the left.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 20, y, 0));
        // The row's second child is its menu.
        View menu = ((android.view.ViewGroup) row).getChildAt(1);
        // An open row is scrolled by exactly the width of its menu.
        assertEquals(menu.getWidth(), row.getScrollX());
        assertFalse(manager.getDownloadRequests().containsKey(1006L));
        try {
            menu.performClick();
            // Tapping the menu adds a request keyed by the row's video id, and the wait below
            // lasts until that download finishes.
            assertTrue(manager.getDownloadRequests().containsKey(1006L));
            AppTestSupport.waitFor(() -> manager.isDownloaded(1006));
        } finally {
            // The requests are removed and the manager released in finally, so no download state
            // reaches later tests.
            manager.removeRequests(new ArrayList<>(manager.getDownloadRequests().values()));
            manager.release();
        }
    }

    /** Opens the list as the app's links do and waits for its first rows. */
    private static VideoListActivity open(String id, String type, String name, TaoBaoBean shop) {
        // The API is started on each open, because earlier tests may have stopped it.
        AppTestSupport.startApi();
        Bundle args = new Bundle();
        args.putString("video_list_id_key", id);
        args.putString("video_list_type_key", type);
        args.putString("video_name_key", name);
        // The shop may be null; only the announcer test passes one.
        args.putSerializable("video_list_taobao_key", shop);
        // The whole Bundle goes into the Intent under video_list_id_key, the same key used for the
        // id inside it.
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("video_list_id_key", args)).setup().get();
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) activity.findViewById(R.id.listView);
        // At least one child view means the first page is loaded and laid out.
        AppTestSupport.waitFor(() -> ((ListView) list.getRefreshableView()).getChildCount() > 0);
        // Main-looper work queued with a delay of up to 100 ms runs here, before the caller
        // touches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }
}
