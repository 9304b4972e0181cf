package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a special topic; it opens the video list videoListId.
 */
public class RecommendSpecialBean {
    @Expose private String name;
    @Expose @SerializedName("pic_url") private String picUrl;
    /**
     * video_list_id is held as a String, so no numeric form is assumed for it.
     */
    @Expose @SerializedName("video_list_id") private String videoListId;
    public String getName() {
        return name;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public String getVideoListId() {
        return videoListId;
    }
}
