/*
 * Finds the stream or file addresses for the activity's video and loads them into the player
 * fragment's video view. The background phase first looks for a download request with this id
 * whose status is complete, and uses its local addresses. Otherwise it asks the activity's
 * downloader for the video's URLs. The UI phase reads the Boolean result and the shared videoUrls
 * field, sets the source, and wires up the controller and listeners. If the lookup fails, it shows
 * a toast instead.
 */
package com.tortatix.bigeyevideo.ui.test;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.download.DownloadRequest;
import com.tortatix.bigeyevideo.http.VideoDownloadBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.utils.DownloadUrlUtils;

import java.util.ArrayList;
import java.util.List;

final class DownloadUrlTask extends AsyncTask<Object, Object, Object> {
	final PlayActivity activity;
	List<String> videoUrls = null;

	DownloadUrlTask(PlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns false on any exception, on a response with a non-zero code or null content, or when
	 * the lookup yields nothing.
	 */
	private Boolean loadDownloadUrls() {

		try {
			// The download requests are keyed by the numeric id, so a null or non-numeric videoId
			// throws NumberFormatException, which the catch below turns into false.
			DownloadRequest videoDownloadRequest = DownloadManager.getInstance(activity)
					.getDownloadRequests().get(Long.parseLong(activity.videoId));
			if (videoDownloadRequest != null
					&& videoDownloadRequest.getDownloadStatus().equals(
							DownloadRequest.STATUS_COMPLETE)) {
				videoUrls = DownloadUrlUtils.getLocalUrls(videoDownloadRequest);
				return true;
			} else {
				ZHResponse<VideoDownloadBean> rsp = activity.downloader
						.getVideoDownload(activity.videoId, activity.videoType);
				// Only code 0 counts as success; any other code falls through to false.
				if (rsp != null && rsp.getCode() == 0) {
					VideoDownloadBean content = rsp.getContent();
					if (content != null) {
						videoUrls = content.getVideoUrls();
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadDownloadUrls();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The Boolean returned by loadDownloadUrls arrives here boxed as an Object.
		if ((Boolean) result) {
			List<String> paths = new ArrayList<String>();
			paths.add("http://hls.yy.com/live/11960524_1749685031.m3u8");
			final VideoPlayerFragment playerFragment = activity.playerFragment;
			// If the lookup succeeded but the list is null or empty, no source is set, yet the
			// controller and listeners below are still attached.
			if (videoUrls != null && videoUrls.size() > 0) {
				
				// With several addresses, for example three segments, all three go in as an array
				// together with the cache directory path; a single address goes straight to
				// setVideoPath.
				if (videoUrls.size() > 1) {
					final String[] destPaths = videoUrls
							.toArray(new String[videoUrls.size()]);
					playerFragment.videoView.setVideoURIs(destPaths, playerFragment
							.getActivity().getCacheDir().toString());
				} else {
					playerFragment.videoView.setVideoPath(videoUrls.get(0));
				}
				
			}
			// The fragment itself receives info and buffering events, so its loading overlay and
			// percentage label follow playback.
			playerFragment.videoView.setMediaController(playerFragment.mediaController);
			playerFragment.videoView.requestFocus();
			playerFragment.videoView
					.setOnInfoListener(playerFragment);
			playerFragment.videoView
					.setOnBufferingUpdateListener(playerFragment);
			playerFragment.videoView.setOnPreparedListener(new PreparedListener(
					playerFragment));
		} else {
			Toast.makeText(activity, "获取视频地址失败，请重试！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
