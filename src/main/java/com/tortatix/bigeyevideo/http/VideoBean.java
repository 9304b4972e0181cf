/*
 * Describes one video entry parsed by Gson, with its picture, name, description, date and play
 * count. play_times arrives as a JSON number into an int, which stays 0 when the key is absent. No
 * serialVersionUID is declared, so Java derives one from the class shape, and changing the fields
 * makes older serialized copies unreadable.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoBean implements Serializable{
    @Expose private String id;
    @Expose @SerializedName("pic_url") private String picUrl;
    @Expose private String name;
    @Expose private String description;
    @Expose @SerializedName("play_times") private int playTimes;
    @Expose private String date;
    public String getDate() {
        return date;
    }
    public String getDescription() {
        return description;
    }
    public String getId() {
        return id;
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
    @Override
    public String toString() {
        return "VideoBean [id=" + id + ", picUrl=" + picUrl + ", name="
                + name + ", description=" + description + ", playTimes="
                + playTimes + ", date=" + date + "]";
    }
}
