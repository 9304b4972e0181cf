/*
 * Opens the competition detail screen for a tapped match row, passing the match id and its info
 * string through CompetitionDetailActivity.createIntent.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.bigeyevideo.http.MatchBean;

final class MatchItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MatchItemClickListener(CompetitionMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is read from the fragment at click time, so it is the one built or refreshed
        // by the latest onDataLoaded.
        MatchBean match = fragment.adapter.getItem(position);
        Intent intent = CompetitionDetailActivity.createIntent(fragment.getActivity(), match.getId(), match.getInfo());
        fragment.startActivity(intent);
    }

    final CompetitionMatchFragment fragment;
}
