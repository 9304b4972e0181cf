package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of the live channel page: the recommended channels and the full channel list.
 */
public class ChannelListBean {
    /**
     * Either list is null when its key is missing from the JSON, so check before iterating.
     */
    @Expose private List<ChannelDetailBean> recommend;
    @Expose private List<ChannelDetailBean> channel;
    public List<ChannelDetailBean> getRecommend() {
        return recommend;
    }
    public List<ChannelDetailBean> getChannel() {
        return channel;
    }
}
