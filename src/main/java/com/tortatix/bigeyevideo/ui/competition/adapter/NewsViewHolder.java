/*
 * Caches the picture, title and description views of one NewsListAdapter row so reused rows skip
 * findViewById.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.view.MTextView;

final class NewsViewHolder {
	final NewsListAdapter adapter;
    ImageView iconView;
    TextView titleView;
    MTextView descriptionView;
	
	NewsViewHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}
}
