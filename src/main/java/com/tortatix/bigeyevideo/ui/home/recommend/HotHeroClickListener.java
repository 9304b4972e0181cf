/*
 * Opens the video list for a tapped hero, passing the hero's name, the hero's id as the list id,
 * and the type given by the adapter ("hero" in the shown caller).
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.view.View;

import com.tortatix.bigeyevideo.http.RecommendHotHeroBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class HotHeroClickListener implements View.OnClickListener {
	final RecommendHotHeroBean bean;
	final String type;
	final RecommendExpandableAdapter adapter;

	HotHeroClickListener(final RecommendExpandableAdapter adapter,
			final RecommendHotHeroBean bean, final String type) {
		this.adapter = adapter;
		this.bean = bean;
		this.type = type;
	}

	@Override
	public final void onClick(final View v) {
		ImageLoader2.openVideoList(adapter.context, bean.getName(),
				bean.getId(), type);
	}
}
