package com.tortatix.bigeyevideo.ui.play;

import android.os.Handler;
import android.os.Message;

import io.vov.vitamio.utils.StringUtils;

/**
 * The play progress handler.
 * 
 *
 */
final class PlayProgressHandler extends Handler {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this handler.
	 * 
	 * @param activity the video detail activity.
	 */
	PlayProgressHandler(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the message.
	 * 
	 * @param msg the message.
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 0 updates the time labels and schedules itself again every second.
		if (msg.what == 0) {
			// The small time labels show only in fullscreen while seeking is not locked. Otherwise
			// they are cleared.
			if (!activity.fullscreen || activity.seekLocked) {
				activity.smallTimeCurrent.setText("");
				activity.smallTimeTotal.setText("");
			} else {
				activity.smallTimeCurrent.setText(StringUtils.generateTime(activity.videoView.
						getCurrentPosition()));
				activity.smallTimeTotal.setText(StringUtils.generateTime(activity.videoView.
						getDuration()));
			}
			sendEmptyMessageDelayed(0, 1000);
		} else if (msg.what == VideoDetailActivity.MSG_FINISH) {
			activity.finish();
		}
	}
}
