/*
 * Click handler that finishes the TeamActivity it was built with, closing that screen.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final TeamActivity activity;

    BackClickListener(TeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
