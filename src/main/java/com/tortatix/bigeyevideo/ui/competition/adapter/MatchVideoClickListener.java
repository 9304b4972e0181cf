/*
 * Handles taps on a video row of TeamMatchAdapter by calling ImageLoader2.openVideoList with the
 * adapter's context, a null second argument, the video's list id and the fixed string
 * "competition"; every tap acts.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.view.View;

import com.tortatix.bigeyevideo.http.TeamVideo;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class MatchVideoClickListener implements View.OnClickListener {
	final TeamMatchAdapter adapter;
	final TeamVideo video;
	
	MatchVideoClickListener(TeamMatchAdapter adapter, TeamVideo video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(final View view) {
		ImageLoader2.openVideoList(adapter.context, null, video.getVideoListId(), "competition");
	}
}
