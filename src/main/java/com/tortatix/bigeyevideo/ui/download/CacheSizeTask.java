/*
 * Works out, off the main thread, how much storage downloaded and in-progress videos use. It then
 * shows that amount in a progress bar and in a text line beside the free space left.
 * doInBackground gathers the cached and caching requests from the fragment's download manager and
 * finds each request's folder, first under the primary cache dir and then under the secondary one.
 * It adds up the folder sizes. Results reach onPostExecute through fields that are written in the
 * background step and read on the UI thread.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortatix.bigeyevideo.download.DownloadRequest;
import com.tortatix.bigeyevideo.utils.DebugLog;
import com.tortatix.bigeyevideo.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class CacheSizeTask extends AsyncTask<Void, Void, String> {
	private long remainingSpace = 0L;
	private long totalSpace = 0L;
	private TextView infoView;
	private ProgressBar progressBar;
	/**
	 * Video usage as thousandths of total space, set in doInBackground and applied in
	 * onPostExecute.
	 */
	private int progress = 0;
	final VideoCacheFragment fragment;

	public CacheSizeTask(VideoCacheFragment fragment, TextView infoView,
			ProgressBar progressBar) {
		this.fragment = fragment;
		this.infoView = infoView;
		this.progressBar = progressBar;
	}

	@Override
	protected final String doInBackground(Void... params) {
		remainingSpace = FileUtil.getAvailableSpace();
		totalSpace = FileUtil.getTotalSpace();
		File file = new File(FileUtil.cacheDir + File.separator);
		List<DownloadRequest> requests = new ArrayList<DownloadRequest>();
		List<DownloadRequest> cached = fragment.downloadManager.getCachedRequests();
		List<DownloadRequest> caching = fragment.downloadManager.getCachingRequests();
		requests.addAll(cached);
		requests.addAll(caching);

		List<File> files = new ArrayList<File>();
		if (!requests.isEmpty()) {
			for (DownloadRequest request : requests) {
				File folder = new File(FileUtil.cacheDir + File.separator
						+ request.getId() + File.separator);
				// The primary folder takes precedence: a secondary folder counts only when there
				// is no primary one, and a request with neither adds nothing.
				if (folder.exists()) {
					files.add(folder);
				} else {
					File secondaryFolder = new File(FileUtil.secondaryCacheDir + File.separator
							+ request.getId() + File.separator);
					if(secondaryFolder.exists()){
						files.add(secondaryFolder);
					}
				}
			}
		}

		long size = 0L;
		if (!files.isEmpty()) {
			for (File folder : files) {
				size += FileUtil.getFolderSize(folder);
			}
		}

		String videoSize = "0B";
		DebugLog.debug();
		if (size > 0) {
			videoSize = FileUtil.formatSize(size);
		}

		// Example: 2 GB of videos on a 16 GB volume gives 2*1000/16 = 125. Multiplying before
		// dividing keeps the fraction, and the long product stays in range for real sizes.
		progress = (int) (size * 1000L / totalSpace);
		DebugLog.debug();

		return videoSize;
	}

	@Override
	protected final void onPostExecute(String videoSize) {

		if (progressBar != null) {
			progressBar.setProgress(progress);
		}

		if (infoView != null) {
			StringBuilder info = new StringBuilder();
			// The text shows the cached video size first, then the remaining free space.
			info.append("已缓存视频").append(videoSize).append("，剩余")
					.append(FileUtil.formatSize(remainingSpace)).append("可用");
			infoView.setText(info);
		}
	}
}
