package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one live channel; online is the viewer count as the server sends it.
 */
public class ChannelDetailBean {
    @Expose private String name;
    @Expose private String online;
    @Expose @SerializedName("pic_url") private String picUrl;
    @Expose @SerializedName("video_id") private String videoId;
    public String getName() {
        return name;
    }
    public String getOnline() {
        return online;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public String getVideoId() {
        return videoId;
    }
}
