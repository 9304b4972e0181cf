/*
 * A Gson TypeToken subclass that captures ZHResponse<List<AnnouncerBean>> for
 * AnnouncerFragment.parseData; the stored fragment is not read here.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import com.google.gson.reflect.TypeToken;
import com.tortatix.bigeyevideo.http.AnnouncerBean;
import com.tortatix.bigeyevideo.http.ZHResponse;

import java.util.List;

final class AnnouncerTypeToken extends TypeToken<ZHResponse<List<AnnouncerBean>>> {
	final AnnouncerFragment fragment;

	AnnouncerTypeToken(AnnouncerFragment fragment) {
		this.fragment = fragment;
	}
}
