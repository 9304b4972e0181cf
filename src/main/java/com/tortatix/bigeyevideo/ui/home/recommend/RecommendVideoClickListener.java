/*
 * Handles a tap on a recommended video row. A non-empty video id other than "0" plays that video
 * as non-live. Failing that, a usable video-list id opens the list under the bean's name with the
 * adapter's type. If neither id is usable, the tap does nothing.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.text.TextUtils;
import android.view.View;

import com.tortatix.bigeyevideo.http.RecommendVideoBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class RecommendVideoClickListener implements View.OnClickListener {
	final RecommendExpandableAdapter adapter;
	final RecommendVideoBean bean;
	final String type;

	RecommendVideoClickListener(final RecommendExpandableAdapter adapter,
			final RecommendVideoBean bean, final String type) {
		this.adapter = adapter;
		this.bean = bean;
		this.type = type;
	}

	@Override
	public final void onClick(final View v) {
		if (!TextUtils.isEmpty(bean.getVideoId())
				&& !("0".equals(bean.getVideoId()))) {
			bean.getName();
			ImageLoader2.playVideo(adapter.context,
					bean.getVideoId(), false);
		} else if (!TextUtils.isEmpty(bean.getVideoListId())
				&& !("0".equals(bean.getVideoListId()))) {
			ImageLoader2.openVideoList(adapter.context, bean.getName(),
					bean.getVideoListId(), type);
		}
	}
}
