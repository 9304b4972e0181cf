/*
 * Handler bound to the thread that creates it; it starts a spinner-plus-reload of the recommend
 * fragment for every message, whatever its content.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

    final RecommendFragment fragment;

    RefreshHandler(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        fragment.startRefreshing();

    }

}
