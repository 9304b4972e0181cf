/*
 * Describes one recommended gallery item parsed by Gson, with its picture address and the ids of
 * the video and video list it leads to. snake_case JSON keys map to the camelCase fields. The
 * fixed serialVersionUID keeps serialized copies readable as long as the fields stay compatible.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendGalleryBean implements Serializable{
    private static final long serialVersionUID = -4999620134067369161L;
    @Expose private String name;
    @Expose @SerializedName("pic_url") private String picUrl;
    @Expose @SerializedName("video_id") private String videoId;
    @Expose @SerializedName("video_list_id") private String videoListId;

    public String getName() {
        return name;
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

    @Override
    public String toString() {
        return "RecommendGalleryBean [name=" + name + ", picUrl=" + picUrl
                + ", videoId=" + videoId + ", videoListId=" + videoListId + "]";
    }

}
