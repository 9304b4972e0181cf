/*
 * A Gson TypeToken subclass that captures ZHResponse<List<HightLightBean>> for
 * HighlightFragment.parseData; the stored fragment is not read here.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import com.google.gson.reflect.TypeToken;
import com.tortatix.bigeyevideo.http.HightLightBean;
import com.tortatix.bigeyevideo.http.ZHResponse;

import java.util.List;

final class HighlightTypeToken extends TypeToken<ZHResponse<List<HightLightBean>>> {
	final HighlightFragment fragment;

	HighlightTypeToken(HighlightFragment fragment) {
		this.fragment = fragment;
	}
}
