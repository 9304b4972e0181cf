/*
 * Chrome client for the detail fragment's WebView that hides the fragment's loading view once the
 * page reports full progress.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CompetitionDetailChromeClient extends WebChromeClient {
	final CompetitionDetailFragment fragment;

	CompetitionDetailChromeClient(CompetitionDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// 100 means loading is complete; lower values leave the loading view as it is.
		if (newProgress == 100)
			fragment.progressBar.setVisibility(View.GONE);
		super.onProgressChanged(view, newProgress);
		return;
	}
}
