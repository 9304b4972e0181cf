package com.tortatix.bigeyevideo.ui.download;

import android.os.Handler;
import android.os.Message;

/**
 * Message codes: UPDATE_PROGRESS reloads the in-progress list, UPDATE_STATUS redraws it after a
 * status change, and any other code (a finished download) reloads both lists.
 */
final class DownloadHandler extends Handler {
	final VideoCacheFragment fragment;

	DownloadHandler(VideoCacheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == VideoCacheFragment.UPDATE_PROGRESS) {
			fragment.initCachingList();
		} else if (msg.what == VideoCacheFragment.UPDATE_STATUS) {
			VideoCacheFragment.refreshCachingList(fragment);
			VideoCacheFragment.updatePauseAllState(fragment);
			fragment.refreshSizeInfo();
		} else {
			fragment.initCachingList();
			fragment.initCachedList();
			fragment.refreshSizeInfo();
		}
	}
}
