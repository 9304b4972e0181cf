/*
 * Describes one team match video, the element type of TeamMatchBean's video list, parsed by Gson
 * from snake_case keys. It carries both teams' names and avatars, the match date, the competition
 * avatar and the video list id. Unlike several other beans here, it is not Serializable. Every
 * field has a setter, so an instance can also be built by hand.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamVideo {
    /**
     * videoListId is the only id kept here, with no separate video id as in RecommendLiveGameBean.
     */
    @Expose @SerializedName("video_list_id") private String videoListId;
    @Expose @SerializedName("team_a_name") private String teamAName;
    @Expose @SerializedName("team_a_avatar") private String teamAAvatar;
    @Expose @SerializedName("team_b_name") private String teamBName;
    @Expose @SerializedName("team_b_avatar") private String teamBAvatar;
    /**
     * date is stored as the text received, with no parsing.
     */
    @Expose private String date;
    @Expose @SerializedName("competition_avatar") private String competitionAvatar;

    /**
     * This public no-argument constructor leaves every field null until it is filled.
     */
    public TeamVideo() {
    }

    public String getCompetitionAvatar() {
        return competitionAvatar;
    }

    public String getDate() {
        return date;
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

    public String getVideoListId() {
        return videoListId;
    }

    public void setCompetitionAvatar(String competitionAvatar) {
        this.competitionAvatar = competitionAvatar;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTeamAAvatar(String teamAAvatar) {
        this.teamAAvatar = teamAAvatar;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public void setTeamBAvatar(String teamBAvatar) {
        this.teamBAvatar = teamBAvatar;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    public void setVideoListId(String videoListId) {
        this.videoListId = videoListId;
    }

    @Override
    public String toString() {
        return "TeamVideo [videoListId=" + videoListId + ", teamAName="
                + teamAName + ", teamAAvatar=" + teamAAvatar + ", teamBName="
                + teamBName + ", teamBAvatar=" + teamBAvatar + ", date=" + date
                + ", competitionAvatar=" + competitionAvatar + "]";
    }

}
