/*
 * Retry button handler: hides the fragment's network-error view, then calls its onRetry, which by
 * default starts a first load again.
 */
package com.tortatix.bigeyevideo.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    RetryClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.hideNetError();
        fragment.onRetry();
    }
}
