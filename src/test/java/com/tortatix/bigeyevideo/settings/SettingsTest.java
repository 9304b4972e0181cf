/*
 * Robolectric tests for the settings screen that HomeActivity shows once its side-menu entry is
 * clicked. The tests cover the two mobile-data switches, which can be toggled by tapping the
 * switch or clicking its row, and check that a newly built HomeActivity reads back their stored
 * state. They also cover the cache size display and clearing it through a confirmation dialog, the
 * manual upgrade check against versions set with ApiStandIn.setVersion, the About screen, and the
 * launcher shortcut sent on the first start. Most tests enter through openSettings, which starts
 * the API and runs the main looper. The @After hook stops ApiStandIn after every test. switchedOff
 * gives each switch test a known starting state whatever the stored preference holds.
 */
package com.tortatix.bigeyevideo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.WelcomeActivity;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.service.OnStartService;
import com.tortatix.bigeyevideo.stub.ApiStandIn;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.play.VideoDetailActivity;
import com.tortatix.bigeyevideo.ui.settings.AboutActivity;
import com.tortatix.bigeyevideo.upgrade.UpgradeChecker;
import com.tortatix.bigeyevideo.utils.Constants;
import com.tortatix.bigeyevideo.view.SlipSwitch;

import io.vov.vitamio.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void resetVersion() {
        // Runs after every test, including those that changed the version with setVersion.
        ApiStandIn.stop();
    }

    /** HomeActivity, switched to the settings screen through the side menu. */
    private static HomeActivity openSettings() {
        // The API is started before the activity is built, because setup() takes the activity
        // through create, start and resume in one call.
        AppTestSupport.startApi();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.setting_cb).performClick();
        // Runs whatever the menu click queued on the main looper, so the settings views are in
        // place when callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void tap(View view) {
        // A lone ACTION_UP at (0,0), with no ACTION_DOWN before it; the tests rely on SlipSwitch
        // toggling on this event alone, a separate path from performClick on the row.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The settings switch turned off first, whatever an earlier test left. */
    private static SlipSwitch switchedOff(HomeActivity home, int switchId, int rowId) {
        SlipSwitch slip = (SlipSwitch) home.findViewById(switchId);
        // One row click toggles once, so a switch that is on ends off and one already off is left
        // alone; either way the caller starts from off.
        if (slip.isSwitchOn()) {
            home.findViewById(rowId).performClick();
        }
        return slip;
    }

    /** The row and the switch toggle watching over mobile data; the player asks only while it is off. */
    @Test
    public void watchOverMobileRowAndSwitchAndPlayerReadsIt() {
        HomeActivity home = openSettings();
        SlipSwitch slip = switchedOff(home, R.id.watch_switch_btn, R.id.is_watch_vedio_by_3g_layout);
        // Starting from off, this row click must turn the switch on and show the mobile-data
        // toast.
        home.findViewById(R.id.is_watch_vedio_by_3g_layout).performClick();
        assertTrue(slip.isSwitchOn());
        assertEquals(string(R.string.download_mobile_net_alert), ShadowToast.getTextOfLatestToast());
        // Robolectric's network is mobile data: allowed, the player plays without asking.
        VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("video_id", "1001").putExtra("video_type", "video")).setup().get();
        // Robolectric does not bound this wait; waitFor polls until the video plays, and no dialog
        // may have appeared because the setting allows mobile data.
        AppTestSupport.waitFor(() -> ((VideoView) player.findViewById(R.id.videoView)).isPlaying());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Tapping the switch itself turns it back off, which covers the second way of toggling.
        tap(slip);
        assertFalse(slip.isSwitchOn());
        VideoDetailActivity asking = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("video_id", "1001").putExtra("video_type", "video")).setup().get();
        // With the setting off, a newly built player must show an alert that contains the same
        // mobile-data text, and its video must not play.
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(AppTestSupport.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains(string(R.string.download_mobile_net_alert)));
        assertFalse(((VideoView) asking.findViewById(R.id.videoView)).isPlaying());
    }

    /** The switch and the row toggle downloading over mobile data; turning it on warns, off is silent. */
    @Test
    public void downloadOverMobileSwitchAndRow() {
        HomeActivity home = openSettings();
        SlipSwitch slip = switchedOff(home, R.id.down_load_switch_btn, R.id.is_down_vedio_by_3g_layout);
        // Drops toasts left from opening the screen or from switchedOff, so the next check sees
        // only the tap's toast.
        ShadowToast.reset();
        tap(slip);
        assertTrue(slip.isSwitchOn());
        assertEquals(string(R.string.download_mobile_net_alert), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        home.findViewById(R.id.is_down_vedio_by_3g_layout).performClick();
        assertFalse(slip.isSwitchOn());
        // A count of zero proves that turning the switch off shows nothing, rather than merely
        // that the latest text changed.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * Rule: each preference is kept under its own key and shown by a newly opened settings screen;
     * the player, the cache screen and the receiver read them through the same getters.
     */
    @Test
    public void preferencesRoundTrip() {
        HomeActivity home = openSettings();
        switchedOff(home, R.id.watch_switch_btn, R.id.is_watch_vedio_by_3g_layout);
        // Leaves the two settings in opposite states (watch off, download on), so keys that were
        // swapped or shared would show up on the reopened screen.
        tap(switchedOff(home, R.id.down_load_switch_btn, R.id.is_down_vedio_by_3g_layout));
        // A second HomeActivity has fresh views, so its switch states can only come from the
        // stored values.
        HomeActivity reopened = openSettings();
        assertFalse(((SlipSwitch) reopened.findViewById(R.id.watch_switch_btn)).isSwitchOn());
        assertTrue(((SlipSwitch) reopened.findViewById(R.id.down_load_switch_btn)).isSwitchOn());
    }

    /** The cache size shows; clearing asks, cancel keeps the cache, confirming clears it to "0KB". */
    @Test
    public void cacheSizeAndClearWithConfirmation() throws IOException {
        // Writes 5 × 1024 = 5120 zero bytes into the cache folder before the screen opens, so the
        // size shown must include them.
        File cached = new File(Constants.cachePath, "clip.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5 * 1024]);
        }
        HomeActivity home = openSettings();
        TextView size = (TextView) home.findViewById(R.id.cache_size_tv);
        // The size text is filled in later; an empty text means it has not been computed yet.
        AppTestSupport.waitFor(() -> size.getText().length() > 0);
        // Accepts, for example, "5.0KB" or "12.3KB" (5–9 or two or more digits, one decimal, KB),
        // or any text ending in M or G; other files may share the folder, so only a lower bound is
        // checked.
        assertTrue(size.getText().toString(), size.getText().toString().matches("([5-9]|\\d\\d+)\\.\\dKB|.*[MG]"));
        String shown = size.getText().toString();

        home.findViewById(R.id.clear_cache_layout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.str_is_clear_cache), shadowOf(ask).getMessage().toString());
        // Cancel must close the dialog and leave the file and the displayed size untouched.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(cached.exists());
        assertEquals(shown, size.getText().toString());

        home.findViewById(R.id.clear_cache_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming must reset the text to exactly "0KB", show the finish toast and delete the
        // file.
        AppTestSupport.waitFor(() -> "0KB".equals(size.getText().toString()));
        assertEquals(string(R.string.str_clear_cache_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    /** Waits until no upgrade check is running and its answer has reached the screen. */
    private static void waitForUpgradeChecks() {
        // Matches by class-name prefix, so nested or anonymous thread classes such as
        // UpgradeChecker$1 are also waited for; once none is alive, idle() delivers any result
        // they posted to the main looper.
        AppTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(UpgradeChecker.class.getName())));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The silent check at start says nothing; by hand, a newer version is offered, downloaded, installed and home closes. */
    @Test
    public void manualUpgradeCheck() {
        HomeActivity home = openSettings();
        // The check made when the screen starts, with the default version, must produce neither a
        // dialog nor a toast.
        waitForUpgradeChecks();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Sets version code 2 with the name "2.0"; the dialog title expected below is built from
        // the name.
        ApiStandIn.setVersion(2, "2.0");
        home.findViewById(R.id.check_update_layout).performClick();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer downloads the package, then opens the installer and finishes home;
        // waiting for isFinishing covers the download time.
        AppTestSupport.waitFor(home::isFinishing);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent must point at a non-empty downloaded file.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    /** Rule, checked by hand: only a newer version code is offered; with the same or an older one the user is told it is the newest. */
    @Test
    public void upgradeComparison() {
        HomeActivity home = openSettings();
        waitForUpgradeChecks();
        // Only code 2 counts as newer, so the app's own code is 1. Dialogs are not reset between
        // rounds, so the order matters: a dialog from code 2 shown first would break the null
        // checks for codes 0 and 1.
        for (int code : new int[] {0, 1, 2}) {
            // Toasts are reset each round so that a toast from an earlier code is not read again.
            ShadowToast.reset();
            ApiStandIn.setVersion(code, code + ".0");
            home.findViewById(R.id.check_update_layout).performClick();
            waitForUpgradeChecks();
            assertEquals(code > 1, ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(code > 1 ? null : "已是最新版本", ShadowToast.getTextOfLatestToast());
        }
    }

    /** About opens from the settings and shows the app's name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        HomeActivity home = openSettings();
        home.findViewById(R.id.about_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        List<String> texts = AppTestSupport.texts(about.getWindow().getDecorView());
        // The app name and version name appear together in a single text, such as "<app name>
        // 1.0".
        assertTrue(texts.toString(), texts.contains(string(R.string.app_name) + " 1.0"));
        about.findViewById(R.id.title_left_btn).performClick();
        assertTrue(about.isFinishing());
    }

    /** The first start asks the launcher for the shortcut, later starts do not. */
    @Test
    public void shortcutOnFirstStartOnly() {
        // Two starts in a row. Robolectric records a started service instead of running it, so
        // each OnStartService intent is run by hand through handleIntent.
        for (int start = 0; start < 2; start++) {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Intent service = shadowOf(welcome).getNextStartedService();
            assertEquals(OnStartService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildIntentService(OnStartService.class, service).create().handleIntent();
        }
        List<Intent> shortcuts = new ArrayList<>();
        // Collects the launcher shortcut broadcasts from both starts; exactly one must exist,
        // which proves the second start sent none.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcuts.add(sent);
            }
        }
        assertEquals(1, shortcuts.size());
        assertEquals(string(R.string.app_name), shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut's target must relaunch WelcomeActivity as a launcher entry.
        Intent target = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertNotNull(target);
        assertEquals(WelcomeActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
