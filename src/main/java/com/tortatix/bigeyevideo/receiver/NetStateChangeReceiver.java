/*
 * Reacts to a broadcast by reading the current network status. When the network is mobile, the
 * download-over-mobile setting is off and the user has not agreed on this receiver instance, it
 * calls pauseAll on the DownloadManager for any non-empty request list. If this app's package is
 * the top task, it also shows a continue/cancel dialog. The continue button runs
 * NetStateDialogListener, which reads this receiver's downloadTaskManager and mobileDataAllowed
 * fields, so onReceive must have set the manager first.
 */
package com.tortatix.bigeyevideo.receiver;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.download.DownloadRequest;
import com.tortatix.bigeyevideo.ui.settings.SettingsManager;
import com.tortatix.bigeyevideo.utils.DeviceUtils;

import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {
    private Context context;
    /**
     * Set on each onReceive and read by NetStateDialogListener to resume downloads, hence
     * package-visible.
     */
    DownloadManager downloadTaskManager;
    private AlertDialog dialog;
    /**
     * Set to true only by NetStateDialogListener on continue; after that this instance neither
     * pauses downloads nor shows the dialog on mobile.
     */
    boolean mobileDataAllowed = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        downloadTaskManager = DownloadManager.getInstance(context);
        List<DownloadRequest> downloadRequests = downloadTaskManager.getRequests();
        //当前网络使用情况
        DeviceUtils.NetworkStatus status = DeviceUtils.getNetworkStatus(context);
        //处于移动网络，且设置和用户都未允许使用移动网络下载
        if (DeviceUtils.NetworkStatus.MOBILE == status && !SettingsManager.getInstance(context).isDownloadOverMobile() && !mobileDataAllowed) {
            // With a null or empty request list nothing is paused and no dialog appears.
            if (downloadRequests != null && !downloadRequests.isEmpty()) {
                //切换至移动数据时，暂停所有下载请求
                downloadTaskManager.pauseAll();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the single top task is asked for; its top activity's package decides
                // whether the dialog appears.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                String topPackage = null;
                if (runningTasks != null && runningTasks.size() > 0) {
                    topPackage = runningTasks.get(0).topActivity.getPackageName();
                }
                // Downloads are already paused here; the dialog only adds a way to resume them
                // while this app is in front.
                if (topPackage != null && topPackage.equals("com.tortatix.bigeyevideo")) {
                    // The dialog is built once per receiver instance and reused; later calls only
                    // re-show it if hidden. Cancel has no listener, so downloads stay paused.
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(context)
                                .setTitle(R.string.str_tips)
                                .setMessage(R.string.download_on_mobile_net)
                                .setPositiveButton(R.string.str_continue, new NetStateDialogListener(this))
                                .setNegativeButton(R.string.str_cancel, null).create();
                        // The system alert window type lets the dialog show from the receiver's
                        // context rather than from an activity window.
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        dialog.show();
                    } else {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }
            }
        }
    }
}
