/*
 * TypeToken subclass that captures ZHResponse of a MatchBean list, so Gson keeps the generic
 * element type when CompetitionMatchFragment.parseData reads cached JSON.
 */
package com.tortatix.bigeyevideo.ui.competition;

import com.google.gson.reflect.TypeToken;
import com.tortatix.bigeyevideo.http.MatchBean;
import com.tortatix.bigeyevideo.http.ZHResponse;

import java.util.List;

final class MatchListTypeToken extends
		TypeToken<ZHResponse<List<MatchBean>>> {
	final CompetitionMatchFragment fragment;

	MatchListTypeToken(CompetitionMatchFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
