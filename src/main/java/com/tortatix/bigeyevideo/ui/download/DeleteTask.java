/*
 * Deletes the given download requests and their files off the main thread. onPreExecute shows the
 * fragment's progress dialog. The background step removes the requests from the download manager
 * and deletes each request's folder under cacheDir. onPostExecute closes the dialog, leaves edit
 * mode and reloads the current tab's list.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.os.AsyncTask;

import com.tortatix.bigeyevideo.download.DownloadRequest;
import com.tortatix.bigeyevideo.utils.DebugLog;
import com.tortatix.bigeyevideo.utils.FileUtil;

import java.io.File;
import java.util.List;

final class DeleteTask extends AsyncTask<Void, Void, Void> {

	List<DownloadRequest> requests;
	final VideoCacheFragment fragment;

	@SuppressWarnings("rawtypes")
	public DeleteTask(VideoCacheFragment fragment, List requests) {
		this.fragment = fragment;
		this.requests = requests;

		// Swiped-open rows in both lists are closed when the task is built, before any deletion
		// runs.
		fragment.cachedList.closeOpenedItems();
		fragment.cachingList.closeOpenedItems();
	}

	private Void deleteRequests() {

		// The manager drops the requests before their folders are deleted.
		fragment.downloadManager.removeRequests(requests);

		for (DownloadRequest request : requests) {
			// 删除本地文件
			long requestId = request.getId();
			StringBuilder folderPath = new StringBuilder(FileUtil.cacheDir);
			folderPath.append(File.separator).append(requestId);
			int result = FileUtil.deleteFolder(new File(folderPath.toString()));
			// A result of zero or less is only logged, and the loop moves on to the next request.
			if (result <= 0) {
				DebugLog.info();
			}
		}
		try {
			// Holds the background step for 500 ms, so the dialog stays up at least that long.
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... voids) {
		return deleteRequests();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}

		fragment.exitEditMode();

		if (fragment.tabIndex == 0) {
			fragment.initCachedList();
		} else {
			fragment.initCachingList();
		}

		fragment.updateOperateBar();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// Non-cancelable, so the user cannot dismiss it before onPostExecute does.
		fragment.progressDialog.setMessage("正在删除中...");
		fragment.progressDialog.setCancelable(false);
		fragment.progressDialog.show();
	}
}
