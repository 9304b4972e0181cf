package com.tortatix.bigeyevideo.ui.play;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.VideoBean;
import com.tortatix.bigeyevideo.http.ZHResponse;

/**
 * The load task for video detail.
 * 
 *
 */
final class VideoDetailLoadTask extends AsyncTask<Void, Void, Boolean> {

	/** The activity. */
	final VideoDetailActivity activity;

	/**
	 * Creates an instance of this task.
	 * 
	 * @param activity the video detail activity.
	 */
	VideoDetailLoadTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Prepares for the task.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.videoNameText != null) {
			activity.videoNameText.setText(R.string.str_loading);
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
		return loadVideoDetail();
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
			activity.updateVideoInfo();
		} else {
			// The user message says that loading the video info failed.
			Toast.makeText(activity, "获取视频信息失败，请重试！", Toast.LENGTH_SHORT).show();
			activity.clearVideoName();
		}
	}

	/**
	 * Loads the video detail.
	 * 
	 * @return whether load success.
	 */
	private Boolean loadVideoDetail() {
		try {
			// Any exception, a null response, a non-zero code or empty content all come out as
			// false.
			ZHResponse<VideoBean> rsp = activity.downloader.getVideoDetail(activity.videoId, activity.videoType);
			if (rsp != null && rsp.getCode() == 0) {
				VideoBean video = rsp.getContent();
				if (video != null) {
					// This is set on the background thread. The UI reads it in onPostExecute.
					activity.videoBean = video;
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
