/*
 * Handles a tap on a gallery page. A usable video id (non-empty and not "0") is played as an
 * ordinary video, and any failure is printed and shown as a service-error toast. Otherwise a
 * usable video-list id opens that list tagged "gallery", and with neither id the tap does nothing.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.text.TextUtils;
import android.view.View;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.RecommendGalleryBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ToastUtils;

final class GalleryClickListener implements View.OnClickListener {
	final RecommendGalleryBean bean;
	final GalleryAdapter owner;

	GalleryClickListener(final GalleryAdapter owner,
                         final RecommendGalleryBean bean) {
		this.owner = owner;
		this.bean = bean;
	}
	
	@Override
	public final void onClick(final View v) {
		// A video id wins over a list id when both are set.
		if (!TextUtils.isEmpty(bean.getVideoId())
				&& !("0".equals(bean.getVideoId()))) {
			try {
				bean.getName();
				ImageLoader2.playVideo(owner.context,
						bean.getVideoId(), false);
			} catch (final Exception e) {
				e.printStackTrace();
				ToastUtils.getInstance(owner.context)
						.show(R.string.str_service_error);
			}
		} else if (!TextUtils.isEmpty(bean.getVideoListId())
				&& !("0".equals(bean.getVideoListId()))) {
			ImageLoader2.openVideoList(owner.context,
					bean.getName(), bean.getVideoListId(), "gallery");
		}
	}
}
