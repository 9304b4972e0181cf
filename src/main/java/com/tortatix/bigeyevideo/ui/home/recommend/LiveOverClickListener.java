/*
 * Handles a tap on a finished match by opening the match's video list under its name, tagged
 * "game", instead of playing a single video.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.view.View;

import com.tortatix.bigeyevideo.http.RecommendLiveGameBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class LiveOverClickListener implements View.OnClickListener {
	final RecommendLiveGameBean bean;
	final GameAdapter owner;

	LiveOverClickListener(final GameAdapter owner,
			final RecommendLiveGameBean bean) {
		this.owner = owner;
		this.bean = bean;
	}
	
	@Override
	public final void onClick(final View v) {
		ImageLoader2.openVideoList(owner.context,
				bean.getName(), bean.getVideoListId(), "game");
	}
}
