/*
 * Hosts one VideoListFragment in the content frame and reports page start and end to the Umeng
 * analytics agent on resume and pause.
 */
package com.tortatix.bigeyevideo.ui.videolist;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.BaseFragmentActivity;

/**
 * 视频列表界面
 */
public class VideoListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_content_frame);
		// The bundle under the intent's video_list_id_key extra becomes the fragment's arguments,
		// and commitAllowingStateLoss lets the swap go ahead even after state was saved.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(
						R.id.content_frame,
						Fragment.instantiate(this,
								VideoListFragment.class.getName(), this
										.getIntent().getBundleExtra(
												"video_list_id_key")))
				.commitAllowingStateLoss();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("VideoListActivity"); // 统计页面
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("VideoListActivity");
		super.onResume();
	}

}
