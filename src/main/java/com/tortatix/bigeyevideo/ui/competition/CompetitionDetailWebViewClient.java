package com.tortatix.bigeyevideo.ui.competition;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows progressBar while a page loads and keeps links that are followed inside the same web view.
 */
final class CompetitionDetailWebViewClient extends WebViewClient {
	final CompetitionDetailFragment fragment;

	CompetitionDetailWebViewClient(CompetitionDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView webview, String s) {
		fragment.progressBar.setVisibility(View.GONE);
		super.onPageFinished(webview, s);
		return;
	}

	@Override
	public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		super.onPageStarted(webview, s, bitmap);
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView webview, int i, String s,
			String s1) {
		fragment.progressBar.setVisibility(View.GONE);
		super.onReceivedError(webview, i, s, s1);
		return;
	}

	/**
	 * Returning true after loadUrl keeps navigation in this web view rather than opening a
	 * browser.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
		WebView webview1 = webview;
		webview1.loadUrl(s);
		return true;
	}
}
