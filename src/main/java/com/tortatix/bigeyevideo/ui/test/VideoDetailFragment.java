/*
 * Shows the detail panel under the player. When its view is created, the download button is styled
 * either as already downloaded or as an offer to cache, depending on whether DownloadManager
 * reports the video as downloaded. The name and play-info views start empty. VideoInfoTask later
 * fills them by writing videoBean and setting their text directly, so they must exist by the time
 * that task finishes. Instances must come from newInstance, which is the only place videoId is
 * set.
 */
package com.tortatix.bigeyevideo.ui.test;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.http.VideoBean;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

public final class VideoDetailFragment extends Fragment {
	
	/**
	 * Set only when the host is a PlayActivity; otherwise it stays null and is still passed to
	 * DownloadManager.getInstance in onCreateView.
	 */
	PlayActivity activity;
	
	@ViewInject(value = R.id.tv_video_name) TextView nameView = null;
	@ViewInject(value = R.id.tv_play_info) TextView infoView = null;
	@ViewInject(value = R.id.layout_download) View downloadLayout;
	@ViewInject(value = R.id.tv_download) TextView downloadText;
	VideoBean videoBean;
	private String videoId;
	
	
	/**
	 * Keeps the id in a plain field rather than in the fragment's arguments Bundle.
	 */
	public static VideoDetailFragment newInstance(String videoId) {
		final VideoDetailFragment fragment = new VideoDetailFragment();
		fragment.videoId = videoId;
		return fragment;
	}
	
	
	@Override public final void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof PlayActivity){
			this.activity = (PlayActivity)activity;
		}
	}
	

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_detail_detail, null);
		ViewInjector.inject(this, view);
		// The id is parsed as a long without a catch, so a null or non-numeric id throws
		// NumberFormatException here.
		if(DownloadManager.getInstance(activity).isDownloaded(Long.parseLong(videoId))){
			// Downloaded state uses a flat background colour with its own text colour. The other
			// branch uses a selector drawable and white text, so the button shows pressed
			// feedback.
			downloadLayout.setBackgroundColor(getResources().getColor(R.color.bg_already_download));
			downloadText.setText("已下载");
			downloadText.setTextColor(getResources().getColor(R.color.text_already_download));
		}else{
			downloadLayout.setBackgroundResource(R.drawable.btn_download_selector);
			downloadText.setText(R.string.str_cache_video);
			downloadText.setTextColor(getResources().getColor(R.color.white));
		}
		return view;
	}

	
}
