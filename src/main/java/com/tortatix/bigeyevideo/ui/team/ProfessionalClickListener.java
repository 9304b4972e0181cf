/*
 * Opens the video list for the player shown by the adapter's host, passing "professional". The
 * adapter's context must be a PlayerIntroduceActivity, or the cast throws.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.view.View;

import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class ProfessionalClickListener implements View.OnClickListener {
	
	final TeamAdapter adapter;

	ProfessionalClickListener(TeamAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		PlayerIntroduceActivity activity = (PlayerIntroduceActivity) adapter.context;
		ImageLoader2.openVideoList(adapter.context, activity.playerName, activity.playerId, "professional");
	}
}
