/*
 * Drives the app's connectivity receiver with real broadcasts. Setup resets DownloadManager to an
 * empty instance, turns mobile downloads off and registers every receiver the package resolves for
 * CONNECTIVITY_ACTION. switchTo sets a connected network of the given type, broadcasts the change
 * and drains the main looper, so the receiver and any dialog it posts have run before the
 * assertions. Tests add requests while holding the manager's lock, so the download thread cannot
 * take them and their statuses show only what the receiver and the dialog did.
 */
package com.tortatix.bigeyevideo.download;

import static com.tortatix.bigeyevideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.settings.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;

/** receiver/NetStateChangeReceiver, reached by the connectivity broadcast the manifest registers it for. */
@RunWith(RobolectricTestRunner.class)
public class NetStateChangeReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadManager manager;

    @Before
    public void startApi() throws Exception {
        AppTestSupport.startApi();
        // Releasing first and then calling getInstance gives this test a manager that is not an
        // earlier test's. Removing every request then empties it.
        DownloadManager.getInstance(app).release();
        manager = DownloadManager.getInstance(app);
        manager.removeRequests(new ArrayList<>(manager.getDownloadRequests().values()));
        // Off is the case in which a switch to mobile data pauses downloads; each test that turns
        // it on turns it back off.
        SettingsManager.getInstance(app).setDownloadOverMobile(false);
        // Robolectric registers no manifest receivers from a binary resource package: register those
        // the manifest declares for the connectivity broadcast, as the system would deliver it to them.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(change, 0)) {
            // Each receiver is built reflectively through its public no-argument constructor. A
            // declared class without one, or not on the test class path, makes setup throw.
            app.registerReceiver((BroadcastReceiver) Class.forName(info.activityInfo.name).getConstructor().newInstance(),
                    new IntentFilter(change.getAction()));
        }
    }

    @After
    public void removeDownloads() {
        manager.removeRequests(new ArrayList<>(manager.getDownloadRequests().values()));
        manager.release();
        // Resets the setting in case a test failed between turning it on and back off.
        SettingsManager.getInstance(app).setDownloadOverMobile(false);
    }

    /** Queued; it stays waiting while the caller holds the manager's lock. */
    private DownloadRequest add(long id) {
        // Returns the request read back from the manager's map; the boolean from addDownload is
        // dropped.
        manager.addDownload(app, id, "Video " + id, null, null);
        return manager.getDownloadRequests().get(id);
    }

    private void appInFront(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        // setTasks replaces the running task list with one task whose top activity is the given
        // component, which is how the app is made to appear in front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private void switchTo(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs the queued broadcast delivery and whatever the receiver
        // posts before switchTo returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On mobile data with the setting off, downloads pause; the dialog over the app lets the paused ones go on. */
    @Test
    public void mobileDataPausesDownloadsAndDialogGoesOn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        appInFront(home.getComponentName());
        DownloadRequest waiting;
        DownloadRequest userPaused;
        synchronized (manager) {
            userPaused = add(1008);
            // 1008 is paused by the user before the network changes. It must stay paused after the
            // dialog's positive button, which only resumes what the mobile switch paused.
            manager.pauseDownload(userPaused);
            waiting = add(1009);
            switchTo(ConnectivityManager.TYPE_MOBILE);
            assertEquals(DownloadRequest.STATUS_PAUSE, waiting.getDownloadStatus());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.download_on_mobile_net), shadowOf(dialog).getMessage().toString());
            // The positive button's handler is posted, so the looper is idled before checking that
            // 1009 is back to idle, that is, queued again.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(DownloadRequest.STATUS_IDLE, waiting.getDownloadStatus());
            assertEquals(DownloadRequest.STATUS_PAUSE, userPaused.getDownloadStatus());
        }
        // Only once the lock is released can the download thread take 1009 and finish it.
        waitFor(() -> manager.isDownloaded(1009));
    }

    /** Nothing pauses with the setting on or on wifi; with nothing running no dialog comes. */
    @Test
    public void receiverConditions() {
        appInFront(new ComponentName(app, HomeActivity.class));
        synchronized (manager) {
            DownloadRequest waiting = add(1010);
            SettingsManager.getInstance(app).setDownloadOverMobile(true);
            // With the setting on, a switch to mobile leaves the waiting request idle.
            switchTo(ConnectivityManager.TYPE_MOBILE);
            assertEquals(DownloadRequest.STATUS_IDLE, waiting.getDownloadStatus());
            SettingsManager.getInstance(app).setDownloadOverMobile(false);
            // With the setting off but the network on wifi, the request also stays idle.
            switchTo(ConnectivityManager.TYPE_WIFI);
            assertEquals(DownloadRequest.STATUS_IDLE, waiting.getDownloadStatus());
            // Pausing the only request leaves nothing waiting or running, so the last switch to
            // mobile must show no dialog.
            manager.pauseDownload(waiting);
        }
        switchTo(ConnectivityManager.TYPE_MOBILE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
