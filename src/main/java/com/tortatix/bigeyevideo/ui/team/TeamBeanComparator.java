package com.tortatix.bigeyevideo.ui.team;

import com.tortatix.bigeyevideo.http.PlayerInfoTeamBean;

import java.util.Comparator;

/**
 * Orders a player's teams by join time, the latest first.
 */
final class TeamBeanComparator implements Comparator<PlayerInfoTeamBean> {
	TeamBeanComparator(TeamAdapter adapter) {
	}

	@Override
	public final int compare(PlayerInfoTeamBean lhs, PlayerInfoTeamBean rhs) {
		// Swapping the operands gives descending order; a null join time throws
		// NullPointerException.
		return rhs.getJoinTime().compareTo(lhs.getJoinTime());
	}
}
