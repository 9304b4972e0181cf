/*
 * Sends taps on the title bar's right button to VideoCacheFragment.toggleEditMode, which enters or
 * leaves edit mode for the current tab.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.view.View;

/**
 * 顶部编辑按钮监听器
 * 
 */
final class EditClickListener implements View.OnClickListener {
	final VideoCacheFragment fragment;

	EditClickListener(VideoCacheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		VideoCacheFragment.toggleEditMode(fragment);
	}
}
