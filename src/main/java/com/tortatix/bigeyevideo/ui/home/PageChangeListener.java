/*
 * Keeps the header's page indicator in step with the gallery pager by passing each selected page
 * position to it; scroll progress and state changes are ignored.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final RecommendFragment fragment;

    PageChangeListener(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.pageIndicator.setCurrentPosition(position);
    }

}
