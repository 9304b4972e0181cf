/*
 * Caches the six views of one team_match_item row; TeamMatchAdapter fills it at inflation and
 * reads it back from the row's tag on reuse.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MatchViewHolder {
	final TeamMatchAdapter adapter;
    ImageView teamAIcon;
    ImageView teamBIcon;
    ImageView matchIcon;
    TextView teamANameView;
    TextView teamBNameView;
    TextView matchContentView;
	
	MatchViewHolder(TeamMatchAdapter adapter) {
		this.adapter = adapter;
	}
}
