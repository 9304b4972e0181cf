/*
 * Toggles selection of every item in the visible tab's adapter and swaps the button label between
 * select-all and deselect-all. allSelected holds the state from before the click, and it flips
 * only after the adapter and label are updated, so both branches read the old value.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
	final VideoCacheFragment fragment;

	SelectAllClickListener(VideoCacheFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		if (fragment.tabIndex == 0) {
			if (fragment.allSelected) {
				fragment.cachedAdapter.selectAll(false);
			} else {
				fragment.cachedAdapter.selectAll(true);
			}
			fragment.cachedAdapter.notifyDataSetChanged();
		} else {
			if (fragment.allSelected) {
				fragment.cachingAdapter.selectAll(false);
			} else {
				fragment.cachingAdapter.selectAll(true);
			}
			fragment.cachingAdapter.notifyDataSetChanged();
		}

		if (fragment.allSelected) {
			fragment.selectAllButton.setText("全选");
		} else {
			fragment.selectAllButton.setText("取消全选");
		}

		fragment.allSelected = !fragment.allSelected;
	}
}
