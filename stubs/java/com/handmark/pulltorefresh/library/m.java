package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Stand-in for the PullToRefresh library's short-named refresh listener that this app's code implements:
 * a small shim written from this app's callers over the real library's OnRefreshListener2.
 * a() = pulled down to refresh, b() = pulled up to load more.
 */
public interface m<V extends View> extends PullToRefreshBase.OnRefreshListener2<V> {

    void a();

    void b();

    @Override
    default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
        a();
    }

    @Override
    default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
        b();
    }
}
