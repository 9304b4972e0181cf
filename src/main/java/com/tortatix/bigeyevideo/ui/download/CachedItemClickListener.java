/*
 * Forwards a tap on a row's delete text to the adapter's deleteListener with the request captured
 * at bind time, and does nothing while no delete listener is set.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.view.View;

import com.tortatix.bigeyevideo.download.DownloadRequest;

/**
 * Item 删除按钮监听器
 * 
 */
final class CachedItemClickListener implements View.OnClickListener {
	final DownloadRequest request;
	final CachedAdapter adapter;

	CachedItemClickListener(CachedAdapter adapter, DownloadRequest request) {
		this.request = request;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.deleteListener != null) {
			adapter.deleteListener.onDeleteRequested(request);
		}
	}
}
