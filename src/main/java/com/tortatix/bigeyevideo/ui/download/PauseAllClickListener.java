/*
 * Toggles all downloads between running and paused from one button, and does nothing when the list
 * is empty. fragment.allPaused holds the current state. When it is set, every download starts and
 * the label changes to pause-all; otherwise every download pauses and the label changes to
 * start-all. The flag flips after either branch.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.view.View;

import com.androidplus.ui.ToastManager;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.settings.SettingsManager;
import com.tortatix.bigeyevideo.utils.DeviceUtils;

final class PauseAllClickListener implements View.OnClickListener {

	final VideoCacheFragment fragment;

	PauseAllClickListener(VideoCacheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!fragment.isListEmpty()) {
			if (fragment.allPaused) {
				boolean isAllow = SettingsManager.getInstance(
						fragment.getActivity()).isDownloadOverMobile();
				// Without the over-mobile setting on mobile data, this only shows a warning toast;
				// the downloads below still start.
				if (!isAllow
						&& DeviceUtils.getNetworkStatus(fragment.getActivity()) == DeviceUtils.NetworkStatus.MOBILE) {
					ToastManager.getInstance(fragment.getActivity())
							.makeToast(
									fragment.getActivity().getString(
											R.string.download_mobile_net_alert),
									false);
				}
				fragment.downloadManager.startAll();
				fragment.pauseAllView.setText("全部暂停");
			} else {
				fragment.downloadManager.pauseAll();
				fragment.pauseAllView.setText("全部开始");
			}

			fragment.allPaused = !fragment.allPaused;
		}
	}
}
