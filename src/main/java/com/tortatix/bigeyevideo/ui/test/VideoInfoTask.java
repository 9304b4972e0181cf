/*
 * Fetches the video's metadata through the activity's downloader in the background and stores it
 * in activity.videoBean. On the UI thread it copies that bean into the detail fragment and fills
 * the name view and a play-count-and-date line. If the fetch fails, it shows a toast instead.
 */
package com.tortatix.bigeyevideo.ui.test;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tortatix.bigeyevideo.http.VideoBean;
import com.tortatix.bigeyevideo.http.ZHResponse;

final class VideoInfoTask extends AsyncTask<Object, Object, Object> {
	final PlayActivity activity;

	VideoInfoTask(PlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every exception is swallowed, and it ends in false, as do a non-zero response code and null
	 * content.
	 */
	private Boolean loadVideoDetail() {

		try {
			ZHResponse<VideoBean> rsp = activity.downloader.getVideoDetail(activity.videoId, activity.videoType);
			if (rsp != null && rsp.getCode() == 0) {
				VideoBean content = rsp.getContent();
				if (content != null) {
					// Written on the background thread; onPostExecute reads it afterwards on the
					// main thread.
					activity.videoBean = content;
					return true;
				}
			}
		} catch (Exception e) {
		}

		return false;
	}

	@Override protected final Object doInBackground(Object... params) {
		return loadVideoDetail();
	}

	@Override protected final void onPostExecute(Object result) {
		if((Boolean)result){
			activity.detailFragment.videoBean = activity.videoBean;
			activity.detailFragment.nameView.setText(activity.detailFragment.videoBean.getName());
			
			// For a play count of 1200, the line reads "1200次播放" followed by five spaces and then
			// the date string.
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(activity.detailFragment.videoBean.getPlayTimes());
			stringBuilder.append("次播放     ").append(activity.detailFragment.videoBean.getDate());
			activity.detailFragment.infoView.setText(stringBuilder.toString());
		}else{
    		Toast.makeText(activity, "获取视频信息失败，请重试！", Toast.LENGTH_SHORT).show();
		}
	}
}
