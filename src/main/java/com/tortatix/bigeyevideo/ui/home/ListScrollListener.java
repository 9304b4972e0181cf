package com.tortatix.bigeyevideo.ui.home;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {

    final RecommendFragment fragment;

    ListScrollListener(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            // While scrolling, the adapter is told it is busy; when idle it is cleared and rows
            // are redrawn.
            case SCROLL_STATE_IDLE: {
                if (fragment.adapter != null) {
                    fragment.adapter.setImageLazy(false);
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            case SCROLL_STATE_FLING:
            case SCROLL_STATE_TOUCH_SCROLL: {
                if (fragment.adapter != null) {
                    fragment.adapter.setImageLazy(true);
                }
                break;
            }
        }
    }

}
