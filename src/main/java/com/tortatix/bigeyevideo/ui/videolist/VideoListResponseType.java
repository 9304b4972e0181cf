/*
 * Captures the full generic type ZHResponse<VideoListBean> as a Gson TypeToken so that parseData
 * can deserialize the list response along with its nested bean type.
 */
package com.tortatix.bigeyevideo.ui.videolist;

import com.google.gson.reflect.TypeToken;
import com.tortatix.bigeyevideo.http.VideoListBean;
import com.tortatix.bigeyevideo.http.ZHResponse;

/**
 * 视频列表响应类型
 */
final class VideoListResponseType extends
		TypeToken<ZHResponse<VideoListBean>> {
	final VideoListFragment fragment;

	VideoListResponseType(VideoListFragment fragment) {
		this.fragment = fragment;
	}
}
