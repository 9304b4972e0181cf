/*
 * Click handler for a channel row that plays the bean's video id through ImageLoader2.playVideo
 * with the adapter's context.
 */
package com.tortatix.bigeyevideo.ui.live.adapter;

import android.view.View;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.ChannelDetailBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ToastUtils;

final class VideoClickListener implements View.OnClickListener{

	final ChannelExpandableAdapter adapter;
	final ChannelDetailBean bean;

	VideoClickListener(ChannelExpandableAdapter adapter, ChannelDetailBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {
		// Any exception is logged and shown to the user as a service-error toast instead of
		// propagating.
		try {
			bean.getName();
			ImageLoader2.playVideo(adapter.context,
						bean.getVideoId(), true);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.getInstance(adapter.context).show(
					R.string.str_service_error);
		}
	}

}
