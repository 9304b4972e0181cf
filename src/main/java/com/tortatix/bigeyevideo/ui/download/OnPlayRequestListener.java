/*
 * Callback CachedAdapter calls with the request of a tapped completed row.
 */
package com.tortatix.bigeyevideo.ui.download;

import com.tortatix.bigeyevideo.download.DownloadRequest;

/**
 * 播放监听器接口
 * 
 */
public interface OnPlayRequestListener {
	public void onPlayRequested(DownloadRequest request);
}
