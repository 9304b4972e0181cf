/*
 * Opens or closes the side menu on a tap by calling toggle on the host activity, which must be a
 * HomeActivity or the cast fails.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.view.View;

import com.tortatix.bigeyevideo.ui.home.HomeActivity;

/**
 * 打开侧滑菜单的监听器
 * 
 */
final class ToggleMenuClickListener implements View.OnClickListener {
	final VideoCacheFragment fragment;

	ToggleMenuClickListener(VideoCacheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((HomeActivity) fragment.getActivity()).toggle();
	}
}
