/*
 * Handles taps on a channel row of TeamMatchAdapter: it plays the row's channel through
 * ImageLoader2.playVideo with the adapter's context, and ignores the tap when isForecast is not 0.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.view.View;

import com.tortatix.bigeyevideo.http.TeamChannel;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class MatchChannelClickListener implements View.OnClickListener {
	final TeamMatchAdapter adapter;
	final TeamChannel channel;
	
	MatchChannelClickListener(TeamMatchAdapter adapter, TeamChannel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}
	
	@Override
	public final void onClick(final View view) {
		if (channel.getIsForecast() == 0) {
			// 未预告状态下，可以进入频道
			ImageLoader2.playVideo(adapter.context, channel.getChannelId(), true);
		}
	}

}
