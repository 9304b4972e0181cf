package com.tortatix.bigeyevideo.ui.test;

import android.os.Handler;
import android.os.Message;

import io.vov.vitamio.utils.StringUtils;

/**
 * Message 0 shows the current and total time in the fragment's labels and schedules itself again
 * every second.
 */
final class ProgressHandler extends Handler {
	final VideoPlayerFragment fragment;

	ProgressHandler(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			fragment.currentTimeView.setText(StringUtils.generateTime(fragment.videoView.getCurrentPosition()));
			fragment.totalTimeView.setText(StringUtils.generateTime(fragment.videoView.getDuration()));
			// Each message posts the next, so the loop runs until the caller removes message 0,
			// even after the views are gone.
			sendEmptyMessageDelayed(0, 1000);
		}
	}
}
