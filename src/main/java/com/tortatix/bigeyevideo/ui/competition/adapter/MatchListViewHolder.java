/*
 * Caches the icon and name views of one MatchListAdapter row so reused rows skip findViewById.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MatchListViewHolder {
	final MatchListAdapter adapter;
    ImageView iconView;
    TextView nameView;
	
	MatchListViewHolder(MatchListAdapter adapter) {
		this.adapter = adapter;
	}
}
