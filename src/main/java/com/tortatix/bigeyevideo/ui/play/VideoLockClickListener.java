package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class VideoLockClickListener implements View.OnClickListener {

	final VideoDetailActivity activity;

	VideoLockClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Flip the lock, show the new state on the button, and save it so
		// it is kept after the screen closes.
		activity.locked = !activity.locked;
		activity.lockButton.setSelected(activity.locked);
		ImageLoader2.setBoolean(activity, activity.lockPrefName, activity.lockKey, activity.locked);
	}
}
