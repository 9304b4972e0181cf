package com.tortatix.bigeyevideo.ui.play;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.utils.DeviceUtils;
import com.tortatix.bigeyevideo.utils.ToastUtils;

import io.vov.vitamio.widget.MediaController;

/**
 * The play click listener.
 * 
 *
 */
final class VideoDetailPlayClickListener implements MediaController.MediaPlayerOnPrePlayClickListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	VideoDetailPlayClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the play click event.
	 */
	@Override
	public final void onPlayClick() {
		// With no network, only a toast is shown and playback is not touched.
		DeviceUtils.NetworkStatus netStatus = DeviceUtils.getNetworkStatus(activity);
		if (DeviceUtils.NetworkStatus.NO_NET_WORK == netStatus) {
			ToastUtils.getInstance(activity.getBaseContext()).show(activity.getString(
					R.string.str_no_net_work));
		} else if (activity.videoView != null && activity.videoView.isCompletion()) {
			activity.videoView.seekTo(0);
		} else if (activity.videoView != null && !activity.videoView.isBuffering()) {
			activity.playWithNetworkCheck();
		}
	}
}
