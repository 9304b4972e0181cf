/*
 * Click handler for a recommended channel: it plays the bean's video id through
 * ImageLoader2.playVideo using the outer ChannelExpandableAdapter's context, and exceptions are
 * not caught here.
 */
package com.tortatix.bigeyevideo.ui.live.adapter;

import android.view.View;

import com.tortatix.bigeyevideo.http.ChannelDetailBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class FocusItemClickListener implements View.OnClickListener{

	 final FocusRecommendAdapter adapter;
	 final ChannelDetailBean bean;
	
	FocusItemClickListener(FocusRecommendAdapter adapter,ChannelDetailBean bean) {
		this.adapter=adapter;
		this.bean=bean;
	}
	
	@Override
	public final void onClick(View v){
		bean.getName();
		ImageLoader2.playVideo(adapter.channelAdapter.context,bean.getVideoId(),true);
	}
}
