/*
 * Records a row's checkbox state into the owning CachingAdapter's checkStates, keyed by the
 * position captured at bind time: 1 when checked, 0 when unchecked.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.widget.CompoundButton;

/**
 * 选择列表项监听器
 * 
 */
final class CachingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CachingAdapter adapter;
	final int position;

	CachingCheckListener(CachingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.checkStates.put(position, 1);
		} else {
			adapter.checkStates.put(position, 0);
		}
	}
}
