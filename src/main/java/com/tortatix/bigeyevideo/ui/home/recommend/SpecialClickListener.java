/*
 * Opens the video list of a tapped special subject under the subject's name, with the type
 * supplied by the adapter, which passes "special". Unlike the video listeners, it always opens a
 * list and never plays a single video.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.view.View;

import com.tortatix.bigeyevideo.http.RecommendSpecialBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class SpecialClickListener implements View.OnClickListener {
	final RecommendSpecialBean bean;
	final String type;
	final RecommendExpandableAdapter adapter;

	SpecialClickListener(final RecommendExpandableAdapter adapter,
			final RecommendSpecialBean bean, final String type) {
		this.adapter = adapter;
		this.bean = bean;
		this.type = type;
	}

	@Override
	public final void onClick(final View v) {
		ImageLoader2.openVideoList(adapter.context, bean.getName(),
				bean.getVideoListId(), type);
	}
}
