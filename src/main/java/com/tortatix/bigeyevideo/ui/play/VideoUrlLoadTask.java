package com.tortatix.bigeyevideo.ui.play;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.download.DownloadRequest;
import com.tortatix.bigeyevideo.http.VideoDownloadBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.utils.DebugLog;
import com.tortatix.bigeyevideo.utils.DownloadUrlUtils;
import com.tortatix.bigeyevideo.utils.HashUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The load task for video url.
 * 
 *
 */
final class VideoUrlLoadTask extends AsyncTask<Void, Void, Boolean> {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this task.
	 * 
	 * @param activity the video detail activity.
	 */
	VideoUrlLoadTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Prepares for the task.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.loadingLayout != null) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Processes in the background thread.
	 * 
	 * @param params the parameters.
	 * @return whether load success.
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		return loadVideoUrls();
	}

	/**
	 * Processes after the load finished.
	 * 
	 * @param success whether load success.
	 */
	@Override
	protected void onPostExecute(Boolean success) {
		// A finished activity gets no UI updates from a result that arrives late.
		if (activity.isFinishing()) {
			return;
		}
		if (success) {
			activity.preparePlayer(activity.playList);
		} else {
			// The loading layout is hidden on failure so it does not stay on screen. The message
			// says that getting the video address failed.
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "获取视频地址失败，请重试！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Loads the video url.
	 * 
	 * @return whether load success.
	 */
	private Boolean loadVideoUrls() {
		try {
			DownloadManager downloadManager = DownloadManager.getInstance(activity);
			// Long.parseLong throws on a non-numeric id. The catch below turns that into false, so
			// no local or remote URLs are used.
			DownloadRequest request = downloadManager.getDownloadRequests()
					.get(Long.parseLong(activity.videoId));
			// A completed local download is played first and needs no network request. It is
			// marked mobile-approved because no mobile data is used.
			if (request != null && request.getDownloadStatus().equals(
					DownloadRequest.STATUS_COMPLETE)) {
				activity.playList = DownloadUrlUtils.getPlayUrls(request);
				if (activity.playList != null && !activity.playList.isEmpty()) {
					activity.mobileApproved = true;
					return true;
				}
			}
			ZHResponse<VideoDownloadBean> rsp = activity.downloader.getVideoDownload(activity.videoId, activity.videoType);
			if (rsp != null && rsp.getCode() == 0) {
				VideoDownloadBean videoDownload = rsp.getContent();
				if (videoDownload != null) {
					activity.playList = videoDownload.getVideoUrls();
					// Only channel videos from the yylive source with at least one URL are
					// re-signed, and only the first URL is used. The other URLs are dropped.
					if (activity.videoType.equals("channel") && activity.playList != null
							&& activity.playList.size() > 0 && videoDownload.getSourceType().equals("yylive")) {
						String videoUrl = activity.playList.get(0);
						String ip = videoDownload.getIp();
						// The timestamp is in seconds, so a signed URL differs from one second to
						// the next.
						int time = (int)(System.currentTimeMillis() / 1000);
						// The live url is signed with the hash of key, ip and timestamp, followed by the timestamp
						String unEncrypt = "YOUR_APP_ID{YOUR_SECRET_KEY}" + ip + time;
						new StringBuilder("YYLiveUrl MD5=").append(unEncrypt);
						DebugLog.debug();
						String encryKey = HashUtils.md5(unEncrypt);
						String signedUrl = videoUrl + "?" + "id=YOUR_APP_ID&uid=" + encryKey + time;
						new StringBuilder("YYLiveUrl=").append(signedUrl);
						DebugLog.debug();
						List<String> newUrls = new ArrayList<String>();
						newUrls.add(signedUrl);
						activity.playList = newUrls;
					}
					// Remote URLs may use mobile data, so approval must be given again.
					activity.mobileApproved = false;
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
