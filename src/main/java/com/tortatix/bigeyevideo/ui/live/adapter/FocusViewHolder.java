/*
 * Caches a recommended item's icon, name and count views in the item's tag so rebinds skip view
 * lookups.
 */
package com.tortatix.bigeyevideo.ui.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FocusViewHolder {
	
	final FocusRecommendAdapter adapter;
	
	FocusViewHolder(FocusRecommendAdapter adapter){
		this.adapter=adapter;
	}
	
	ImageView iconView;
	TextView nameView;
	TextView countView;
}
