/*
 * Callback the adapters call with the single request whose delete control was tapped.
 */
package com.tortatix.bigeyevideo.ui.download;

import com.tortatix.bigeyevideo.download.DownloadRequest;

/**
 * 删除监听器接口
 * 
 */
public interface OnDeleteRequestListener {
	public void onDeleteRequested(DownloadRequest request);
}
