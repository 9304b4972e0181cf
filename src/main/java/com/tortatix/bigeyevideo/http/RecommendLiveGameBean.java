/*
 * Describes one recommended match between two teams, parsed by Gson from snake_case keys into
 * camelCase fields. Each team has a name and avatar pair, and videoId with videoListId point at
 * the related video. Only name, date and score have setters, so every other field is filled by
 * parsing alone.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendLiveGameBean implements Serializable {

    private static final long serialVersionUID = -230276741276518292L;
    @Expose private String name;
    /**
     * Kept as the raw JSON text rather than a boolean, so callers must compare it as a string.
     */
    @Expose @SerializedName("is_over") private String isOver;
    @Expose @SerializedName("team_a_name") private String teamAName;
    @Expose @SerializedName("team_a_avatar") private String teamAAvatar;
    @Expose @SerializedName("team_b_name") private String teamBName;
    @Expose @SerializedName("team_b_avatar") private String teamBAvatar;
    /**
     * score and date are plain strings, kept exactly as received with no parsing here.
     */
    @Expose private String score;
    @Expose private String date;
    @Expose @SerializedName("video_id") private String videoId;
    @Expose @SerializedName("video_list_id") private String videoListId;

    /**
     * This public no-argument constructor leaves every field null until Gson or a setter fills it.
     */
    public RecommendLiveGameBean() {
    }

    public String getDate() {
        return date;
    }

    public String getIsOver() {
        return isOver;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getTeamAAvatar() {
        return teamAAvatar;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public String getTeamBAvatar() {
        return teamBAvatar;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoListId() {
        return videoListId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "RecommendLiveGameBean [name=" + name + ", isOver=" + isOver
                + ", teamAName=" + teamAName + ", teamAAvatar=" + teamAAvatar
                + ", teamBName=" + teamBName + ", teamBAvatar=" + teamBAvatar
                + ", score=" + score + ", date=" + date + ", videoId="
                + videoId + ", videoListId=" + videoListId + "]";
    }

}
