/*
 * Refreshes the in-progress list and the pause-all state, then reposts fragment.refreshRunnable on
 * the fragment's handler one second later, until stop() is called.
 */
package com.tortatix.bigeyevideo.ui.download;

import com.tortatix.bigeyevideo.utils.DebugLog;

final class RefreshTask implements Runnable {
	final VideoCacheFragment fragment;
	private boolean stopped;

	RefreshTask(VideoCacheFragment fragment) {
		this.fragment = fragment;
	}

	public final void stop() {
		DebugLog.info();
		stopped = true;
	}

	@Override
	public final void run() {
		VideoCacheFragment.refreshCachingList(fragment);
		VideoCacheFragment.updatePauseAllState(fragment);

		// stop() only blocks the next post; a run that is already posted still executes once.
		if (!stopped) {
			fragment.handler.postDelayed(fragment.refreshRunnable, 1000L);
		}
	}
}
