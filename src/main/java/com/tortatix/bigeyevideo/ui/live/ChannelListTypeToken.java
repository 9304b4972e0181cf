/*
 * Gson TypeToken subclass capturing ZHResponse<ChannelListBean> for CategoryFragment.parseData; it
 * also stores the fragment that created it.
 */
package com.tortatix.bigeyevideo.ui.live;

import com.google.gson.reflect.TypeToken;
import com.tortatix.bigeyevideo.http.ChannelListBean;
import com.tortatix.bigeyevideo.http.ZHResponse;

final class ChannelListTypeToken extends
		TypeToken<ZHResponse<ChannelListBean>> {
	final CategoryFragment fragment;

	ChannelListTypeToken(CategoryFragment fragment) {
		this.fragment = fragment;
	}
}
