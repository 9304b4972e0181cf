package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a recommended item: a video when videoId is set and not "0", otherwise a video list.
 */
public class RecommendVideoBean {
    @Expose private String name;
    @Expose private String description;
    @Expose @SerializedName("pic_url") private String picUrl;
    /**
     * Per the class rule, a null videoId and "0" both mean the item opens videoListId; compare
     * with equals, not ==.
     */
    @Expose @SerializedName("video_id") private String videoId;
    @Expose @SerializedName("video_list_id") private String videoListId;
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public String getVideoId() {
        return videoId;
    }
    public String getVideoListId() {
        return videoListId;
    }
}
