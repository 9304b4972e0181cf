package com.tortatix.bigeyevideo.ui.play;

import android.view.View;

import com.tortatix.bigeyevideo.download.DownloadManager;

/**
 * The download click listener.
 * 
 *
 */
final class DownloadClickListener implements View.OnClickListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 */
	DownloadClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the click event.
	 */
	@Override
	public final void onClick(View v) {
		if (activity.videoBean != null) {
			// Long.parseLong throws on a non-numeric id. A download is started only after the
			// video info has loaded.
			Long id = Long.parseLong(activity.videoId);
			DownloadManager downloadManager = DownloadManager.getInstance(activity);
			boolean added = downloadManager.addDownload(activity, id, activity.videoBean.getName(),
					activity.videoBean.getPicUrl(), new DownloadRetryListener(
					this));
			// The button is refreshed only when the download was added.
			if (added) {
				activity.updateDownloadButton();
			}
		}
	}
}
