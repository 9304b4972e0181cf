/*
 * Opens the team screen for a tapped team-ranking row: the adapter item at that position is cast
 * to TeamRankingBean, and its team id and name go to TeamActivity.newIntent, whose intent the
 * fragment starts.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.bigeyevideo.http.TeamRankingBean;
import com.tortatix.bigeyevideo.ui.team.TeamActivity;

final class TeamItemClickListener implements AdapterView.OnItemClickListener{

    final TeamRankingFragment fragment;
    TeamItemClickListener(TeamRankingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeamRankingBean teamRankingBean = (TeamRankingBean) parent.getAdapter().getItem(position);
        Intent intent = TeamActivity.newIntent(fragment.getActivity(), teamRankingBean.getTeamId(), teamRankingBean.getTeamName());
        fragment.startActivity(intent);
    }
}
