/*
 * Bridges page events from the news WebView to its NewsDetailFragment: JavaScript alerts become
 * toasts instead of dialogs, and load progress drives the fragment's progress bar.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tortatix.bigeyevideo.utils.ToastUtils;

final class NewsDetailChromeClient extends WebChromeClient {

    final NewsDetailFragment fragment;
    NewsDetailChromeClient(NewsDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ToastUtils.getInstance(fragment.getActivity()).show(message);
        // Confirming the result lets the page's alert() call return; returning true tells the
        // WebView that no dialog of its own is needed.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setProgress(newProgress);
    }
}
