/*
 * Plays one of a hero's listed videos by its id as an ordinary, non-live video. Any exception
 * thrown while starting playback is caught: its stack trace is printed and a service-error toast
 * is shown instead, so a failed tap does not crash the list.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.view.View;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.RecommendHotHeroBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ToastUtils;

final class HotHeroVideoClickListener implements View.OnClickListener {
	final RecommendHotHeroBean.ReVideoBean bean;
	final RecommendExpandableAdapter adapter;
	
	HotHeroVideoClickListener(final RecommendExpandableAdapter adapter,
			final RecommendHotHeroBean.ReVideoBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public final void onClick(final View v) {
		try {
			bean.getName();
			ImageLoader2.playVideo(adapter.context,
					bean.getId(), false);
		} catch (final Exception e) {
			e.printStackTrace();
			ToastUtils.getInstance(adapter.context)
					.show(R.string.str_service_error);
		}
	}
}
