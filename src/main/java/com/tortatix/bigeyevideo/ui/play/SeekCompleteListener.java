package com.tortatix.bigeyevideo.ui.play;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.utils.DeviceUtils;
import com.tortatix.bigeyevideo.utils.ToastUtils;

import io.vov.vitamio.MediaPlayer;

/**
 * The seek complete listener.
 * 
 *
 */
final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	SeekCompleteListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the seek complete event.
	 * 
	 * @param mp the media player.
	 */
	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		// If the network is gone after a seek, playback is paused.
		if (DeviceUtils.NetworkStatus.NO_NET_WORK == DeviceUtils.getNetworkStatus(activity)) {
			ToastUtils.getInstance(activity).show(R.string.str_no_net_work);
			try {
				if (activity.videoView != null) {
					activity.videoView.pause();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
