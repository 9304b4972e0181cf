/*
 * Holds one game video from a player page as Gson parses it, with renamed keys mapped by
 * @SerializedName.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one game video of a player.
 */
public class PlayerInfoGameBean {
    /**
     * Read from video_id and kept as a string, not a number.
     */
    @Expose @SerializedName("video_id") private String videoId;
    @Expose private String name;
    @Expose @SerializedName("pic_url") private String picUrl;
    /**
     * An int from play_times; a missing key leaves it 0.
     */
    @Expose @SerializedName("play_times") private int playTimes;
    @Expose private String date;
    public String getVideoId() {
        return videoId;
    }
    public String getName() {
        return name;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public int getPlayTimes() {
        return playTimes;
    }
    public String getDate() {
        return date;
    }
}
