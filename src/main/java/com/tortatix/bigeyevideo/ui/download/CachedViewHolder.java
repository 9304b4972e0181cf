/*
 * Holds the widgets of one completed-download row, looked up once at inflation and stored as the
 * view's tag so CachedAdapter.getView can rebind them without searching again.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 单项view的holder，用于在view复用时快速找到控件
 * 
 */
final class CachedViewHolder {

	final CachedAdapter adapter;
	ImageView thumbnail;
	RelativeLayout itemLayout;
	TextView titleView, descriptionView, deleteView, timeView;
	CheckBox checkBox;

	CachedViewHolder(CachedAdapter adapter) {
		this.adapter = adapter;
	}
}
