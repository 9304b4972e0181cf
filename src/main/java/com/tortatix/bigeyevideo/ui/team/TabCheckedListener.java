/*
 * Switches TeamActivity's visible fragment when a radio tab is checked, using the checked button's
 * tag as the index.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.view.View;
import android.widget.RadioGroup;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final TeamActivity activity;

    TabCheckedListener(TeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        View radio = group.findViewById(checkedId);
        // The tag must be a String holding an integer, so tag "1" calls showFragment(1). A
        // non-numeric tag throws NumberFormatException.
        int position = Integer.valueOf((String)radio.getTag());

        activity.showFragment(position);
    }
}
