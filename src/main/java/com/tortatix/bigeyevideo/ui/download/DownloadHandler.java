package com.tortatix.bigeyevideo.ui.download;

import android.os.Handler;
import android.os.Message;

import com.tortatix.bigeyevideo.download.DownloadRequest;

/**
 * Message codes: 1 reloads the in-progress list, 0 marks a request complete, and any other code
 * reloads both lists.
 */
final class DownloadHandler extends Handler {
	final VideoCacheFragment fragment;

	DownloadHandler(VideoCacheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only code 0 uses the request; the cast runs for every message, so obj must be a
		// DownloadRequest or null.
		DownloadRequest request = (DownloadRequest) msg.obj;
		if (msg.what == 1) {
			fragment.initCachingList();
		} else if (msg.what == 0) {
			fragment.onDownloadComplete(request);
			VideoCacheFragment.updatePauseAllState(fragment);
			fragment.refreshSizeInfo();
		} else {
			fragment.initCachingList();
			fragment.initCachedList();
			fragment.refreshSizeInfo();
		}
	}
}
