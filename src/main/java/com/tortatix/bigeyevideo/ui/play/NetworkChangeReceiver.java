/*
 * Handles connectivity broadcasts for the video detail screen and decides whether playback may go
 * on or the user must confirm viewing over mobile data. When allowed and connected, it starts
 * whichever video info or play list load is still missing; with no network it pauses and shows a
 * toast. Otherwise it pauses and shows a dialog whose confirm listener resumes playback and whose
 * cancel listener calls cancelMobilePlay. The last status other than no-network is kept on the
 * activity to spot a later switch onto mobile.
 */
package com.tortatix.bigeyevideo.ui.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.settings.SettingsManager;
import com.tortatix.bigeyevideo.utils.DeviceUtils;
import com.tortatix.bigeyevideo.utils.DeviceUtils.NetworkStatus;
import com.tortatix.bigeyevideo.utils.ToastUtils;

/**
 * The network change receiver.
 * 
 *
 */
final class NetworkChangeReceiver extends BroadcastReceiver {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this receiver.
	 * 
	 * @param activity the video detail activity.
	 */
	NetworkChangeReceiver(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles receiving network change.
	 * 
	 * @param context the context.
	 * @param intent the intent.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (activity.isFinishing()) {
			return;
		}
		DeviceUtils.NetworkStatus newStatus = DeviceUtils.getNetworkStatus(context);
		final SettingsManager settingsManager = SettingsManager.getInstance(context);
		// Reads as (not mobile-while-disallowed AND not newly-switched-to-mobile) OR
		// mobileApproved OR mobileConfirmed. Example: stored WIFI, new MOBILE, setting on, no
		// approval gives the dialog.
		if (!(NetworkStatus.MOBILE == newStatus && !settingsManager.isWatchOverMobile())
				&& !(NetworkStatus.MOBILE == newStatus && activity.networkStatus != null
				&& NetworkStatus.MOBILE != activity.networkStatus)
				|| activity.mobileApproved || activity.mobileConfirmed) {
			if (DeviceUtils.NetworkStatus.NO_NET_WORK != DeviceUtils.getNetworkStatus(context)) {
				// Loads start only for null fields, so repeated broadcasts never reload data
				// already present.
				if (activity.videoBean == null) {
					activity.videoNameText.setText(R.string.str_loading);
					activity.loadVideoInfo();
				}
				if (activity.playList == null) {
					activity.loadVideoUrls();
				}
			} else if (NetworkStatus.NO_NET_WORK == DeviceUtils.getNetworkStatus(context)) {
				activity.halfMediaController.doPause();
				activity.loadingLayout.setVisibility(View.GONE);
				ToastUtils.getInstance(activity.getBaseContext()).show(activity.getString(R.string.str_no_net_work));
			}
		} else {
			// An exception from pausing or showing the dialog is printed and swallowed, so the
			// status update below still runs.
			try {
				activity.halfMediaController.doPause();
				DialogInterface.OnClickListener onConfirmClickListener = new NetworkResumeClickListener(this);
				DialogInterface.OnClickListener onCancelClickListener = new NetworkCancelClickListener(this);
				activity.showMobileDialog(onConfirmClickListener, onCancelClickListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Since no-network is never stored, a WIFI to no-network to MOBILE sequence still compares
		// against WIFI and asks again.
		if (NetworkStatus.NO_NET_WORK != newStatus) {
			activity.networkStatus = newStatus;
		}
	}
}
