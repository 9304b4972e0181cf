/*
 * Runs the play screen for one video, taking its id, type and bean from the launching intent. It
 * adds a player fragment and a detail fragment and starts two background tasks: VideoInfoTask
 * fills the detail panel and DownloadUrlTask loads the player's source. Both tasks reach directly
 * into this activity's package-private fields and its fragments' views. The flags fullscreen,
 * manualOrientation, portraitAllowed and landscapeAllowed are shared with
 * PlayerOrientationListener. The sensor switches orientation on its own, but a manual toggle holds
 * that off until the device physically matches the forced orientation.
 */
package com.tortatix.bigeyevideo.ui.test;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.Downloader;
import com.tortatix.bigeyevideo.http.VideoBean;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

@ViewInject(value = R.layout.activity_video_detail_fragment) public class PlayActivity extends FragmentActivity {
	/**
	 * Created in onCreate before either task starts; both tasks call it from their background
	 * threads.
	 */
	Downloader downloader;
	public boolean fullscreen = false;
	VideoDetailFragment detailFragment = null;
	boolean landscapeAllowed = true;
	@ViewInject(value = R.id.fragment_detail) FrameLayout detailContainer;
	DownloadUrlTask downloadTask = null;
	VideoInfoTask videoInfoTask = null;
	private OrientationEventListener orientationListener;
	boolean portraitAllowed = true;
	VideoPlayerFragment playerFragment = null;
	boolean manualOrientation = false;
	String videoId;
	String videoType;
	VideoBean videoBean;
	
	/**
	 * Sets manualOrientation first, so the sensor listener leaves the forced orientation alone.
	 * Without it, the listener would flip straight back to match how the device is held.
	 */
	public final void toggleOrientation(){
		manualOrientation = true;
		if(!fullscreen){
			setLandscape();
		}else{
			setPortrait();
		}
	}
	
	/**
	 * Clearing portraitAllowed makes the listener ignore landscape readings while the manual flag
	 * is set. The listener sets it back to true once the device is held upright.
	 */
	public final void setPortrait(){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		fullscreen = false;
		this.portraitAllowed = false;
	}

	/**
	 * Mirrors setPortrait: clearing landscapeAllowed makes the listener ignore upright readings
	 * until the device is turned sideways.
	 */
	public final void setLandscape(){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		fullscreen = true;
		this.landscapeAllowed = false;
	}
	  
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("Tobin", "onConfigurationChanged:" + newConfig.orientation);
		// In landscape the detail panel is removed from layout, and it is shown again in any other
		// orientation.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			detailContainer.setVisibility(View.GONE);
		}else{
			detailContainer.setVisibility(View.VISIBLE);
		}
	}
	

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInjector.inject(this, this);
		videoId = getIntent().getStringExtra("video_id");
		videoType = getIntent().getStringExtra("video_type");
		videoBean = (VideoBean)getIntent().getSerializableExtra("video_bean");
		downloader = new Downloader(this);
		detailFragment = VideoDetailFragment.newInstance(videoId);
		playerFragment = VideoPlayerFragment.newInstance(videoId);
		// Each add is its own transaction, and commit runs it later on the main thread. The
		// fragments' views therefore exist only after these transactions run, and the tasks'
		// onPostExecute methods rely on those views.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_video, playerFragment).commit();
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_detail, detailFragment).commit();
		orientationListener = new PlayerOrientationListener(this, this);
		orientationListener.enable();
		if(videoInfoTask != null && !videoInfoTask.isCancelled()){
			videoInfoTask.cancel(true);
			videoInfoTask = null;
		}
		videoInfoTask = new VideoInfoTask(this);
		videoInfoTask.execute();
		if(downloadTask != null && !downloadTask.isCancelled()){
			downloadTask.cancel(true);
			downloadTask = null;
		}
		downloadTask = new DownloadUrlTask(this);
		downloadTask.execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page span and session pause opened in onResume, using the same class-name key.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The sensor and both tasks would outlive the screen and reach its detached fragments.
		orientationListener.disable();
		// cancel(true) interrupts the background thread, and AsyncTask then calls onCancelled
		// instead of onPostExecute, so neither task touches the fragments afterwards.
		videoInfoTask.cancel(true);
		downloadTask.cancel(true);
		super.onDestroy();
	}


}
