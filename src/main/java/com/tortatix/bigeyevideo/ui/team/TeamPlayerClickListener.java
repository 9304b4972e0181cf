/*
 * Handles taps on the team player grid by opening PlayerIntroduceActivity for the tapped player's
 * id and name.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.tortatix.bigeyevideo.http.TeamPlayer;

final class TeamPlayerClickListener implements AdapterView.OnItemClickListener {
    final TeamPlayersFragment fragment;

    TeamPlayerClickListener(TeamPlayersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter listAdapter = parent.getAdapter();
        // The item is read from the parent's own adapter at the tapped position. That adapter must
        // supply TeamPlayer objects.
        TeamPlayer teamPlayer = (TeamPlayer) listAdapter.getItem(position);

        PlayerIntroduceActivity.start(fragment.getActivity(), teamPlayer.getPlayerId(), teamPlayer.getName());
    }
}
