/*
 * WebView client for the detail fragment. It shows the loading view when a page starts and hides
 * it when the page finishes or fails, and it keeps link navigation inside the same WebView.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CompetitionDetailWebViewClient extends WebViewClient {
	final CompetitionDetailFragment fragment;

	CompetitionDetailWebViewClient(CompetitionDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		fragment.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
		return;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		fragment.progressBar.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
		return;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}
}
