/*
 * Walks the cache screen opened from HomeActivity's side menu, against a DownloadManager reset to
 * empty for each test. Helpers queue requests three ways: add lets the download thread take them,
 * addPaused pauses them under the manager's lock, and addCached waits until they finish. openCache
 * builds the activity, taps the menu item and waits until the size bar has text; all later lookups
 * go through the root view holding the radio group. Tests switch tabs, tap rows and buttons, idle
 * the main looper for the screen's refresh, and assert row texts, labels, files on disk and the
 * manager's request states.
 */
package com.tortatix.bigeyevideo.download;

import static com.tortatix.bigeyevideo.AppTestSupport.texts;
import static com.tortatix.bigeyevideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.play.LocalPlayActivity;
import com.tortatix.bigeyevideo.ui.settings.SettingsManager;
import com.tortatix.bigeyevideo.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The cache screen, opened from the side menu, with downloads from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheScreenTest {
    /**
     * Picture URL given to every request; the caching-row test waits for it to replace the
     * launcher icon in the row.
     */
    private static final String IMAGE = "http://api.streamhub.example/dota2/media/banner.png";
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadManager manager;
    private HomeActivity home;
    private View screen;

    /** The manager lives across tests: each test gets one on its own database, with no downloads. */
    @Before
    public void startApi() {
        AppTestSupport.startApi();
        // Releasing first and then calling getInstance keeps an earlier test's manager from being
        // reused. Removing every request leaves the screen with empty tabs.
        DownloadManager.getInstance(app).release();
        manager = DownloadManager.getInstance(app);
        manager.removeRequests(new ArrayList<>(manager.getDownloadRequests().values()));
    }

    @After
    public void removeDownloads() {
        manager.removeRequests(new ArrayList<>(manager.getDownloadRequests().values()));
        manager.release();
    }

    private DownloadRequest add(long id, String title) {
        // The request is read back from the manager's map; the boolean addDownload returns is
        // dropped.
        manager.addDownload(app, id, title, IMAGE, null);
        return manager.getDownloadRequests().get(id);
    }

    /** Paused before the download thread takes it: that thread waits on the manager's lock. */
    private DownloadRequest addPaused(long id, String title) {
        synchronized (manager) {
            DownloadRequest request = add(id, title);
            manager.pauseDownload(request);
            return request;
        }
    }

    private DownloadRequest addCached(long id, String title) {
        DownloadRequest request = add(id, title);
        waitFor(() -> manager.isDownloaded(id));
        return request;
    }

    /** The side menu's cache item; waits for the size bar. */
    private void openCache() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cache_cb).performClick();
        // The size text is filled in after the screen loads, so a non-empty text marks the screen
        // as ready to query.
        waitFor(() -> home.findViewById(R.id.size_textview) != null
                && ((TextView) home.findViewById(R.id.size_textview)).getText().length() > 0);
        // Lookups start from the radio group's root view, which holds every view of the cache
        // screen.
        screen = home.findViewById(R.id.radiogroup).getRootView();
    }

    private <T extends View> T find(int id) {
        return screen.findViewById(id);
    }

    private void tab(int index) {
        ((RadioGroup) find(R.id.radiogroup)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int listId, int position) {
        ListView list = find(listId);
        // Waits for the list to lay out more than position rows: position 1 needs two children.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private String sizeBar() {
        return ((TextView) find(R.id.size_textview)).getText().toString();
    }

    /** Runs the screen's one-second refresh. */
    private static void oneSecond() {
        // 1100 ms is slightly more than one second, so exactly one tick of the refresh falls
        // inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** A paused download waits in the caching tab; started, it shows its status, then moves to the cached tab. */
    @Test
    public void downloadMovesFromCachingToCachedTab() {
        DownloadRequest request = addPaused(1001, "Spring Cup final, game 1");
        openCache();
        // The first three texts on screen are the title and the two tab labels.
        assertEquals(Arrays.asList("离线缓存", "已缓存", "缓存中"), texts(find(R.id.mViewFlipper).getRootView()).subList(0, 3));
        // Nothing is complete yet, so the cached size reads 0B. The free space in the middle
        // depends on the machine, so only the start and end are checked.
        assertTrue(sizeBar(), sizeBar().startsWith("已缓存视频0B，剩余") && sizeBar().endsWith("可用"));
        // The pause-all bar is hidden on the cached tab and appears once the caching tab is
        // selected.
        assertEquals(View.GONE, find(R.id.tv_pause_all_parent).getVisibility());
        tab(1);
        assertEquals(Arrays.asList("Spring Cup final, game 1", "已暂停", "0M"), texts(row(R.id.lv_caching_list, 0)));
        ImageView picture = row(R.id.lv_caching_list, 0).findViewById(R.id.iv_video);
        // The picture loads asynchronously. A drawable not made from launcher_icon means the image
        // at IMAGE has replaced the placeholder.
        waitFor(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.launcher_icon);
        assertEquals(View.VISIBLE, find(R.id.tv_pause_all_parent).getVisibility());
        oneSecond();
        // With only a paused request, the refresh sets the bar to its start-all text.
        assertEquals("全部开始", ((TextView) find(R.id.tv_pause_all)).getText().toString());
        // The tap is made under the lock, so the row can show its waiting text and the bar can
        // switch to pause-all before the thread starts the download.
        synchronized (manager) {
            row(R.id.lv_caching_list, 0).findViewById(R.id.layout_download_item).performClick();
            waitFor(() -> texts(row(R.id.lv_caching_list, 0)).contains("等待缓存..."));
            oneSecond();
            assertEquals("全部暂停", ((TextView) find(R.id.tv_pause_all)).getText().toString());
        }
        // Once the lock is released, the download runs and the finished request leaves the caching
        // list.
        waitFor(() -> ((ListView) find(R.id.lv_caching_list)).getChildCount() == 0);
        assertEquals(DownloadRequest.STATUS_COMPLETE, request.getDownloadStatus());
        tab(0);
        // Two 4096-byte files give 8192 bytes, which the row shows as 8.0KB.
        assertEquals(Arrays.asList("Spring Cup final, game 1", "8.0KB"), texts(row(R.id.lv_cached_list, 0)));
        waitFor(() -> sizeBar().startsWith("已缓存视频8.0KB，剩余"));
    }

    /** A caching row's tap pauses a waiting or running download, starts a paused or failed one, leaves a finished one. */
    @Test
    public void cachingRowTapByStatus() {
        DownloadRequest request = addPaused(1002, "Spring Cup final, game 2");
        openCache();
        tab(1);
        View item = row(R.id.lv_caching_list, 0).findViewById(R.id.layout_download_item);
        // Each pair is the status set before a tap and the status expected after it. Start goes to
        // pause, pause goes to idle, and complete stays complete.
        String[][] taps = {{DownloadRequest.STATUS_START, DownloadRequest.STATUS_PAUSE},
                {DownloadRequest.STATUS_PAUSE, DownloadRequest.STATUS_IDLE},
                {DownloadRequest.STATUS_COMPLETE, DownloadRequest.STATUS_COMPLETE}};
        synchronized (manager) {
            for (String[] tap : taps) {
                // The field is written directly, so the row's tap acts on whatever status the
                // request holds at that moment.
                request.downloadStatus = tap[0];
                item.performClick();
                // The status before the tap is the assertion message, so a failure names its case.
                assertEquals(tap[0], tap[1], request.getDownloadStatus());
            }
            // Restores the paused status the request had before the loop.
            request.downloadStatus = DownloadRequest.STATUS_PAUSE;
        }
    }

    /** A cached row plays its files through LocalPlayActivity. */
    @Test
    public void cachedRowPlaysItsFiles() {
        addCached(1003, "Iron Warden guide");
        openCache();
        row(R.id.lv_cached_list, 0).findViewById(R.id.layout_download_item).performClick();
        // The tap starts LocalPlayActivity with the title and a pathlist extra that lists files 0
        // and 1 of the folder, in order.
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(LocalPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Iron Warden guide", play.getStringExtra("title"));
        File folder = new File(FileUtil.cacheDir, "1003");
        assertEquals(Arrays.asList(new File(folder, "0").getPath(), new File(folder, "1").getPath()),
                play.getSerializableExtra("pathlist"));
        assertEquals(4096, new File(folder, "1").length());
        LocalPlayActivity player = Robolectric.buildActivity(LocalPlayActivity.class, play).setup().get();
        assertTrue(texts(player.getWindow().getDecorView()).contains("Iron Warden guide"));
    }

    /** Swiping a cached row and tapping delete removes the row, the request and its folder. */
    @Test
    public void swipeDeleteRemovesRowRequestAndFolder() {
        addCached(1004, "Iron Warden in the late game");
        File folder = new File(FileUtil.cacheDir, "1004");
        assertTrue(folder.isDirectory());
        openCache();
        ListView list = find(R.id.lv_cached_list);
        View row = row(R.id.lv_cached_list, 0);
        View delete = row.findViewById(R.id.tv_delete);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        // The swipe runs along the row's vertical middle: a down, two moves and an up, 50 ms
        // apart, each a quarter of the list width further left. For a width of 480 the x values
        // are 470, 350, 230 and 110.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 3; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, list.getWidth() - 10 - i * list.getWidth() / 4f, y, 0));
        }
        // 300 ms of main-looper time is given before checking that the delete button has been
        // revealed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deletion shows a ProgressDialog while it runs; the row, the request and the folder are
        // checked once the dialog closes.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在删除中...", shadowOf(dialog).getMessage().toString());
        waitFor(() -> !dialog.isShowing() && list.getChildCount() == 0);
        assertNull(manager.getDownloadRequests().get(1004L));
        assertFalse(folder.exists());
        waitFor(() -> sizeBar().startsWith("已缓存视频0B，"));
        // With no cached rows left, the edit button is hidden.
        assertEquals(View.INVISIBLE, find(R.id.title_right_btn).getVisibility());
    }

    /** Pause all pauses what waits or runs and leaves a failed one; start all starts both. */
    @Test
    public void pauseAllThenStartAll() {
        // Id 999001 is outside the catalogue, so its download ends in STATUS_ERROR before the rest
        // of the test starts.
        DownloadRequest failed = add(999001, "Not in the catalogue");
        waitFor(() -> DownloadRequest.STATUS_ERROR.equals(failed.getDownloadStatus()));
        SettingsManager.getInstance(app).setDownloadOverMobile(false);
        // Mobile data with the setting off: starting everything must still work, but it shows the
        // mobile-network toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Holding the lock keeps 1005 from starting, so its status reflects only the two button
        // taps.
        synchronized (manager) {
            DownloadRequest waiting = add(1005, "Top ten plays of March");
            openCache();
            tab(1);
            TextView pauseAll = find(R.id.tv_pause_all);
            assertEquals("全部暂停", pauseAll.getText().toString());
            // The first tap pauses the waiting request and leaves the failed one in error.
            pauseAll.performClick();
            assertEquals("全部开始", pauseAll.getText().toString());
            assertEquals(DownloadRequest.STATUS_PAUSE, waiting.getDownloadStatus());
            assertEquals(DownloadRequest.STATUS_ERROR, failed.getDownloadStatus());
            // Clearing toasts first makes sure the toast checked below comes from the start-all
            // tap.
            ShadowToast.reset();
            pauseAll.performClick();
            assertEquals("全部暂停", pauseAll.getText().toString());
            assertEquals(DownloadRequest.STATUS_IDLE, waiting.getDownloadStatus());
            // Start-all requeues the failed request as well as the paused one.
            assertEquals(DownloadRequest.STATUS_IDLE, failed.getDownloadStatus());
            assertEquals(home.getString(R.string.download_mobile_net_alert), ShadowToast.getTextOfLatestToast());
        }
        // After the lock is released, 1005 finishes while 999001 fails again.
        waitFor(() -> manager.isDownloaded(1005) && DownloadRequest.STATUS_ERROR.equals(failed.getDownloadStatus()));
    }

    /** Edit does nothing on an empty tab; edit mode shows boxes, warns when nothing is selected, deletes the checked rows. */
    @Test
    public void editModeSelectsAndDeletes() {
        DownloadRequest first = addPaused(1006, "Support basics");
        addPaused(1007, "Night Archer guide");
        openCache();
        TextView edit = find(R.id.title_right_btn);
        // On the cached tab there are no rows, so edit leaves the operate bar hidden.
        edit.performClick();
        assertEquals(View.GONE, find(R.id.layout_operate).getVisibility());
        tab(1);
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.GONE, find(R.id.layout_size).getVisibility());
        // Edit mode hides the size bar and shows a checkbox on every caching row, the second row
        // included.
        waitFor(() -> row(R.id.lv_caching_list, 1).findViewById(R.id.delete_checkbox).getVisibility() == View.VISIBLE);
        // Delete with nothing checked shows a toast and also leaves edit mode.
        find(R.id.btn_delete).performClick();
        assertEquals("请选择你要删除的视频", ShadowToast.getTextOfLatestToast());
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, find(R.id.layout_operate).getVisibility());
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        TextView selectAll = find(R.id.btn_selectall);
        // Select-all checks every row and changes its own label; a second tap unchecks them all.
        selectAll.performClick();
        assertEquals("取消全选", selectAll.getText().toString());
        waitFor(() -> ((CheckBox) row(R.id.lv_caching_list, 0).findViewById(R.id.delete_checkbox)).isChecked());
        selectAll.performClick();
        assertEquals("全选", selectAll.getText().toString());
        waitFor(() -> !((CheckBox) row(R.id.lv_caching_list, 0).findViewById(R.id.delete_checkbox)).isChecked());
        // Only the second row, 1007, is checked. After the delete, the first row and the manager's
        // downloading list hold just 1006.
        row(R.id.lv_caching_list, 1).findViewById(R.id.delete_checkbox).performClick();
        find(R.id.btn_delete).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && ((ListView) find(R.id.lv_caching_list)).getChildCount() == 1);
        assertEquals("Support basics", texts(row(R.id.lv_caching_list, 0)).get(0));
        assertEquals(Arrays.asList(first), manager.getDownloadingRequests());
        assertEquals("编辑", edit.getText().toString());
    }
}
