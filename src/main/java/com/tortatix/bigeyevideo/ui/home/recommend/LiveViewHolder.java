/*
 * Caches the views of one GameAdapter row. They are found once when the row is inflated and stored
 * in its tag, so later binds only set their contents.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LiveViewHolder {
	final GameAdapter adapter;
	TextView teamAName;
	TextView teamBName;
	TextView expectText;
	TextView statusText;
	TextView gameNameText;
	LinearLayout scoreLayout;
	LinearLayout itemLayout;
	ImageView teamAIcon;
	ImageView teamBIcon;
	ImageView scoreAIcon;
	ImageView scoreBIcon;
	Button playButton;
	
	LiveViewHolder(GameAdapter gameAdapter) {
		this.adapter = gameAdapter;
	}
}
