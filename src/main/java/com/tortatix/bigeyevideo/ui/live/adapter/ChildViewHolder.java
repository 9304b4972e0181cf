/*
 * Caches a channel row's icon, name and count views in the row's tag so rebinds skip view lookups.
 */
package com.tortatix.bigeyevideo.ui.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChildViewHolder {
	
	final ChannelExpandableAdapter adapter;
	
	ChildViewHolder(ChannelExpandableAdapter adapter) {
		this.adapter=adapter;
	}
	
	ImageView iconView;
	TextView nameView;
	TextView countView;
}
