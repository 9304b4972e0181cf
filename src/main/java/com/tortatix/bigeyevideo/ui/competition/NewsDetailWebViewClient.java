package com.tortatix.bigeyevideo.ui.competition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while a page loads, hides it when done, and sends tel: links to the
 * dialer.
 */
final class NewsDetailWebViewClient extends WebViewClient {

    final NewsDetailFragment fragment;
    NewsDetailWebViewClient(NewsDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: links open the dialer, the WebView loads all other links itself
        if (!TextUtils.isEmpty(url)) {
            // A tel: link opens the dialer with the number filled in and is never loaded in the
            // page.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url));
                fragment.startActivity(intent);
            } else {
                // Left to the WebView, so a redirect adds no extra history entry for back to return to.
                return false;
            }
        }
        // tel: links and empty URLs are handled here; empty ones are dropped without loading anything.
        return true;
    }
}
