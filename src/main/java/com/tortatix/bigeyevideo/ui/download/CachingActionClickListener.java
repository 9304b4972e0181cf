/*
 * Handles a tap on an in-progress download row by pausing or starting its transfer through
 * DownloadManager, chosen by the request's current status.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.view.View;

import com.androidplus.ui.ToastManager;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.download.DownloadRequest;
import com.tortatix.bigeyevideo.ui.settings.SettingsManager;
import com.tortatix.bigeyevideo.utils.DeviceUtils;
import com.tortatix.bigeyevideo.utils.DeviceUtils.NetworkStatus;

/**
 * 单项listview的点击事件监听器
 * 
 */
final class CachingActionClickListener implements View.OnClickListener {
	final DownloadRequest request;
	final CachingAdapter adapter;

	CachingActionClickListener(CachingAdapter adapter, DownloadRequest request) {
		this.request = request;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Waiting or running tasks are paused, completed ones are left alone, and every other
		// status, such as paused or error, is started. The status must be non-null, because equals
		// is called on it.
		if (request.getDownloadStatus().equals(DownloadRequest.STATUS_START)
				|| request.getDownloadStatus().equals(DownloadRequest.STATUS_IDLE)) {
			DownloadManager.getInstance(adapter.context).pauseDownload(request);
		} else if (request.getDownloadStatus().equals(DownloadRequest.STATUS_COMPLETE)) {
			return;
		} else {
			// When mobile downloads are disabled in settings and the device is on mobile data, a
			// toast warns the user, but startDownload below runs either way.
			if (!SettingsManager.getInstance(adapter.context).isDownloadOverMobile()
					&& DeviceUtils.getNetworkStatus(adapter.context) == NetworkStatus.MOBILE) {
				ToastManager.getInstance(adapter.context).makeToast(adapter.context
						.getString(R.string.download_mobile_net_alert), false);
			}
			DownloadManager.getInstance(adapter.context).startDownload(request);
		}
	}
}
