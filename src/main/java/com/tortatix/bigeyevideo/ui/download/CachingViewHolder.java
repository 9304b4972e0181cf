/*
 * Holds the widgets of one in-progress row, including its progress bar and size text, looked up
 * once at inflation and stored as the view's tag for CachingAdapter.getView.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 单项view的holder，用于在view复用时快速找到控件
 * 
 */
final class CachingViewHolder {
	ImageView thumbnail;
	TextView titleView, descriptionView, deleteView, sizeView;
	CheckBox checkBox;
	ProgressBar progressBar;
	RelativeLayout itemLayout;

	final CachingAdapter adapter;

	CachingViewHolder(CachingAdapter adapter) {
		this.adapter = adapter;
	}
}
