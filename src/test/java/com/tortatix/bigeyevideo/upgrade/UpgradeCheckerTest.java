package com.tortatix.bigeyevideo.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.stub.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {
    /** A newer version is offered; taking it downloads the APK, hands it to the installer and tells the listener. */
    @Test
    public void newerVersionIsOfferedAndInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] finished = new boolean[1];
        ApiStandIn.setVersion(2, "2.0");
        try {
            new UpgradeChecker(activity, () -> finished[0] = true).checkUpdate(false);
            finishChecks();
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            assertTrue(shadowOf(offer).getTitle().toString().contains("2.0"));
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            finishChecks();
        } finally {
            ApiStandIn.setVersion(1, "1.0");
        }
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertEquals("PK", new String(apk, 0, 2, "US-ASCII"));
        assertTrue(finished[0]);
    }

    /** With the same version a check the user asked for says it is the newest; a silent one says nothing. */
    @Test
    public void sameVersionIsToldOnlyWhenAsked() throws Exception {
        AppTestSupport.startApi();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeChecker checker = new UpgradeChecker(activity, () -> {
            throw new AssertionError("nothing to install");
        });
        checker.checkUpdate(false);
        finishChecks();
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        checker.checkUpdate(true);
        finishChecks();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Runs the main thread's queue, waits for the checker's background threads, then runs what they posted. */
    private static void finishChecks() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == UpgradeChecker.class) {
                thread.join(15000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
