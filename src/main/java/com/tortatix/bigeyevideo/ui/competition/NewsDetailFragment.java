/*
 * Shows one news article in a WebView. initViews injects the views, sets up the title bar and the
 * WebView, attaches the two clients that drive the progress bar, and loads the URL stored in the
 * arguments under "news_url". The title back button walks WebView history before closing the
 * activity, and onDestroyView tears the WebView down.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

public class NewsDetailFragment extends BaseFragment<Object> implements View.OnClickListener {

    @ViewInject(id = R.id.news_webView)
    public WebView webView;

    @ViewInject(id = R.id.news_progress_bar)
    ProgressBar progressBar;

    private String newsUrl;



    @Override
    protected final int getLayoutId() {
        return R.layout.news_detail;
    }

    @Override
    protected final void initViews() {
        // Must come first, because webView and progressBar stay null until injection fills them
        // from the inflated view.
        ViewInjector.inject(this, getView());

        // header title
        setTitle("新闻详情");

        // left title button
        setLeftButtonImage(R.drawable.btn_head_back);
        titleLeftButton.setOnClickListener(this);

        webView.setFocusable(true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true); // 加载html页面width 的属性这里需要设置true
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true); // 默认缩放
        webView.setWebChromeClient(new NewsDetailChromeClient(this));
        webView.setWebViewClient(new NewsDetailWebViewClient(this));
        // With no arguments set, getArguments() returns null and this line throws; both clients
        // are attached before loadUrl, so the first load already reports progress.
        newsUrl = getArguments().getString("news_url");
        webView.loadUrl(newsUrl);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_left_btn:
            // Back steps through pages visited inside the WebView first; the activity finishes
            // only when no history is left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // CookieManager is one instance for the whole app, so this clears cookies for every
            // WebView, not only this one. Loading is stopped before destroy, and webView must not
            // be used after destroy.
            CookieManager.getInstance().removeAllCookie();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsDetailFragment");
    }
}
