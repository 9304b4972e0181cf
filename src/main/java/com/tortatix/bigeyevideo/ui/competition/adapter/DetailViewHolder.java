/*
 * Caches the six views of one competition_detail_list_item row; CompetitionDetailAdapter fills it
 * when it inflates the row and reads it back from the row's tag on reuse.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DetailViewHolder {
	final CompetitionDetailAdapter adapter;
    ImageView teamAIcon;
    ImageView teamBIcon;
    ImageView matchIcon;
    TextView teamANameView;
    TextView teamBNameView;
    TextView matchContentView;
	
	DetailViewHolder(CompetitionDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
