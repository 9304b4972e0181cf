/*
 * Holds one new video from the recommend feed as Gson parses it; every field is read-only after
 * parsing.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a new video in the recommend feed.
 */
public class RecommendNewVideoBean {
    @Expose private String id;
    @Expose private String name;
    @Expose private String description;
    /**
     * The date stays the server's string, with no parsing or formatting here.
     */
    @Expose private String date;
    @Expose @SerializedName("pic_url") private String picUrl;
    /**
     * From play_times; an int, so a missing key gives 0.
     */
    @Expose @SerializedName("play_times") private int playTimes;
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public String getDate() {
        return date;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public int getPlayTimes() {
        return playTimes;
    }
}
