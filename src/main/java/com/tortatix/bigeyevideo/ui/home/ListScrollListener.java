/*
 * Scroll listener for the recommend list. It puts the fragment's adapter into lazy image mode
 * while the list is dragged or flung and turns the mode off when scrolling stops.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {

    final RecommendFragment fragment;

    ListScrollListener(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE: {
                if (fragment.adapter != null) {
                    fragment.adapter.setImageLazy(false);
                    // Rebinding the visible rows with lazy mode off lets the images skipped during
                    // the scroll load.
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
