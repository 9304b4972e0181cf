package com.tortatix.bigeyevideo.ui.home.recommend;

import android.view.View;

import com.tortatix.bigeyevideo.http.RecommendLiveGameBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

/**
 * Handles a click on a live match. It plays the video id as a live stream (live = true).
 */
final class LiveLivingClickListener implements View.OnClickListener {
	final RecommendLiveGameBean bean;
	final GameAdapter owner;

	LiveLivingClickListener(final GameAdapter owner,
			final RecommendLiveGameBean bean) {
		this.owner = owner;
		this.bean = bean;
	}
	
	@Override
	public final void onClick(final View v) {
		bean.getName();
		ImageLoader2.playVideo(owner.context,
				bean.getVideoId(), true);
	}
}
