/*
 * Upgrade callback for HomeActivity: when onUpgradeFinish is called, it finishes the activity and
 * then kills the app's own process.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.os.Process;

import com.tortatix.bigeyevideo.upgrade.UpgradeListener;

final class UpgradeExitHandler implements UpgradeListener {

    final HomeActivity activity;

    UpgradeExitHandler(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onUpgradeFinish() {
        activity.finish();
        Process.killProcess(Process.myPid());
    }

}
