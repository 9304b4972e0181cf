/*
 * Holds the player half of the screen: a Vitamio VideoView with its controller, a fullscreen
 * button, time labels and a loading overlay. It does not pick a source itself. DownloadUrlTask
 * sets the path or paths and registers this fragment as the player's info and buffering listener.
 * Buffering events pause playback behind the overlay and then resume it, and buffering progress
 * updates a percentage label.
 */
package com.tortatix.bigeyevideo.ui.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public final class VideoPlayerFragment extends Fragment implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {
	
	/**
	 * Fields with ViewInject stay null until ViewInjector.inject runs in onCreateView.
	 */
	@ViewInject(value = R.id.videoView) VideoView videoView;
	@ViewInject(value = R.id.framelayout_half_mediacontroller) MediaController mediaController;
	@ViewInject(value = R.id.mediacontroller_full) ImageButton fullscreenButton;
	@ViewInject(value = R.id.tv_time_current) TextView currentTimeView;
	@ViewInject(value = R.id.tv_time_total) TextView totalTimeView;
	/**
	 * Set only when the host is a PlayActivity; otherwise it stays null.
	 */
	PlayActivity activity;	
	@ViewInject(value = R.id.layout_loading) View loadingView;
	@ViewInject(value = R.id.load_rate) TextView loadRateView;
	@SuppressWarnings("unused") private String videoId;
	
	Handler handler = new ProgressHandler(this);
	
	public static VideoPlayerFragment newInstance(String videoId) {
		final VideoPlayerFragment fragment = new VideoPlayerFragment();
		fragment.videoId = videoId;
		return fragment;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override public final void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof PlayActivity){
			this.activity = (PlayActivity)activity;
		}
	}
	
	@Override
	public final void onBufferingUpdate(MediaPlayer player, int loadedPercent){
		// A progress of 42 shows "42%".
		loadRateView.setText(loadedPercent+"%");
	}
	

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_detail_video, null);
		ViewInjector.inject(this, view);
		fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
		// Sent only after injection, so the view fields the handler can reach are already set.
		handler.sendEmptyMessage(0);
		return view;
	}

	@Override public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// Pauses and shows the overlay only when playback is running; a buffering start while
			// paused changes nothing.
			if (videoView.isPlaying()) {
				videoView.pause();
				loadingView.setVisibility(View.VISIBLE);
			}
			break;

		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// Starts playback and hides the overlay on every buffering end, whatever state the
			// player was in before.
			videoView.start();
			loadingView.setVisibility(View.GONE);
			break;
		}

		// Returns true for every info code, including ones the switch does not handle.
		return true;
	}

}
