/*
 * Hosts a NewsDetailFragment built from this activity's intent extras. The back key steps through
 * the fragment's WebView history before the screen closes. The fragment is added under the tag
 * "NewsDetailFragment" so onKeyDown can find it again. Analytics page timing uses the activity's
 * simple class name.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.BaseFragmentActivity;

public class NewsDetailAct extends BaseFragmentActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_content_frame);
		
    	NewsDetailFragment detailFragment = (NewsDetailFragment) Fragment.instantiate(this,
                NewsDetailFragment.class.getName(), getIntent().getExtras());
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction()
        		.replace(R.id.content_frame, detailFragment, "NewsDetailFragment").commitAllowingStateLoss();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NewsDetailFragment detailFragment = (NewsDetailFragment) getSupportFragmentManager().findFragmentByTag("NewsDetailFragment");
		// Back first steps through the web history; only when there is none does the activity
		// handle the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& detailFragment.webView.canGoBack()) {
			detailFragment.webView.goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		super.onResume();
	}
}
