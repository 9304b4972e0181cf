/*
 * Forwards a tap on a completed row to the adapter's playListener with the request captured at
 * bind time; CachedAdapter attaches it to the row layout, and nothing happens while no play
 * listener is set.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.view.View;

import com.tortatix.bigeyevideo.download.DownloadRequest;

/**
 * 列表项点击播放监听器
 * 
 */
final class CachedDeleteClickListener implements View.OnClickListener {
	final DownloadRequest request;
	final CachedAdapter adapter;

	CachedDeleteClickListener(CachedAdapter adapter, DownloadRequest request) {
		this.request = request;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.playListener != null) {
			adapter.playListener.onPlayRequested(request);
		}
	}
}
