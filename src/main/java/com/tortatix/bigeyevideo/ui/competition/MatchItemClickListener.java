package com.tortatix.bigeyevideo.ui.competition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.bigeyevideo.http.MatchBean;

/**
 * Opens the detail screen for the tapped match, passing its id and info URL.
 */
final class MatchItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MatchItemClickListener(CompetitionMatchFragment competitionmatchfragment) {
        fragment = competitionmatchfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The position indexes the adapter directly, which assumes the list has no header views.
        MatchBean matchbean = (MatchBean)fragment.adapter.getItem(i);
        Intent intent = CompetitionDetailActivity.createIntent(fragment.getActivity(), matchbean.getId(), matchbean.getInfo());
        fragment.startActivity(intent);
    }

    final CompetitionMatchFragment fragment;
}
