package com.tortatix.bigeyevideo.ui.team;

import com.tortatix.bigeyevideo.http.TeamMatchBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;
import com.tortatix.bigeyevideo.ui.competition.CompetitionLatestFragment;

/**
 * Match list of one team, reusing the competition list but keyed by team id.
 */
public class TeamMatchesFragment extends CompetitionLatestFragment {
	String teamId;

	@Override
	protected final ZHResponse<TeamMatchBean> requestData(LoadingDataType loadingDataType) {
		// when loading more, continue after the last video already shown
		String lastVideoListId = null;
		// Without a last shown video the request has no cursor, starting from the first page.
		if (LoadingDataType.MORE_DATA == loadingDataType && teamMatch != null 
				&& teamMatch.getVideo() != null && !teamMatch.getVideo().isEmpty()) {
			lastVideoListId = teamMatch.getVideo().get(teamMatch.getVideo().size() - 1).getVideoListId();
		}
		try {
			return downloader.getTeamMatch(teamId, lastVideoListId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void initViews() {
		// teamId is read before super.initViews, which starts the load that needs it.
		teamId = getArguments().getString("teamId");
		super.initViews();
	}
}
