/*
 * A Gson TypeToken subclass that keeps the generic type ZHResponse<HeroListBean> for
 * HeroFragment.parseData; the fragment reference is not read here.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import com.google.gson.reflect.TypeToken;
import com.tortatix.bigeyevideo.http.HeroListBean;
import com.tortatix.bigeyevideo.http.ZHResponse;

final class HeroTypeToken extends TypeToken<ZHResponse<HeroListBean>> {
	final HeroFragment fragment;

	HeroTypeToken(HeroFragment fragment) {
		this.fragment = fragment;
	}
}
