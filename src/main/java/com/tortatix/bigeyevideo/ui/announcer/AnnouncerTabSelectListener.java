package com.tortatix.bigeyevideo.ui.announcer;

import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.announcer.view.TabSelectListener;

/**
 * Forwards a tab choice to both the home activity and the owning tab fragment.
 */
final class AnnouncerTabSelectListener implements TabSelectListener {
    final TabFragment tabFragment;

    AnnouncerTabSelectListener(TabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public final void onTabSelected(int position) {
        // Positions past the last tab are ignored, so the activity is told of a tab only when a
        // matching entry exists in tabFragmentClasses.
        if (position < tabFragment.tabFragmentClasses.length) {
            ((HomeActivity)tabFragment.getActivity()).setPosition(tabFragment.type, position);
            tabFragment.showTab(position);
        }
    }
}
