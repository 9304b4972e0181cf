package com.tortatix.bigeyevideo.ui.home.recommend;

import android.view.View;

import com.tortatix.bigeyevideo.http.RecommendNewVideoBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

/**
 * Plays the tapped new video by id, as an ordinary video (live = false).
 */
final class NewVideoClickListener implements View.OnClickListener {
	final RecommendNewVideoBean bean;
	final NewVideoGridAdapter owner;

	NewVideoClickListener(final NewVideoGridAdapter owner,
			final RecommendNewVideoBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public final void onClick(final View v) {
		bean.getName();
		ImageLoader2.playVideo(owner.context,
				bean.getId(), false);
	}
}
