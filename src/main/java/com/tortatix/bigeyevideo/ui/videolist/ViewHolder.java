package com.tortatix.bigeyevideo.ui.videolist;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of a video row and of its slide-out menu.
 */
final class ViewHolder {
	ImageView icon;
	TextView name;
	TextView playCount;
	TextView playDate;
	RelativeLayout menu;

	/**
	 * All fields start null and are filled by the adapter after the row is inflated.
	 */
	ViewHolder(VideoListAdapter adapter) {
	}
}
