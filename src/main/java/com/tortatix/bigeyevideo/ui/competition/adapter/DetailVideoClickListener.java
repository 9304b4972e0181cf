/*
 * Handles taps on a video row of CompetitionDetailAdapter by calling ImageLoader2.openVideoList
 * with the adapter's context, a null second argument, the video's list id and the fixed string
 * "competition"; every tap acts.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.view.View;

import com.tortatix.bigeyevideo.http.TeamVideo;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class DetailVideoClickListener implements View.OnClickListener {
	final CompetitionDetailAdapter adapter;
	final TeamVideo video;
	
	DetailVideoClickListener(CompetitionDetailAdapter adapter, TeamVideo video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(final View view) {
		ImageLoader2.openVideoList(adapter.context, null, video.getVideoListId(), "competition");
	}
}
