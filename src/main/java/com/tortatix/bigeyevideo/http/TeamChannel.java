/*
 * Holds one match channel parsed by Gson: the two teams' names and avatars, the competition's
 * avatar, a date and the channel id. Nothing here checks isForecast, so readers must branch on its
 * value themselves.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one live or announced match channel; isForecast is 0 while the match is live.
 */
public class TeamChannel {
    /**
     * Read from channel_id and kept as a string.
     */
    @Expose @SerializedName("channel_id") private String channelId;
    /**
     * An int flag from is_forecast; a missing key leaves it 0, the same value that marks a live
     * match.
     */
    @Expose @SerializedName("is_forecast") private int isForecast;
    @Expose @SerializedName("team_a_name") private String teamAName;
    @Expose @SerializedName("team_a_avatar") private String teamAAvatar;
    @Expose @SerializedName("team_b_name") private String teamBName;
    @Expose @SerializedName("team_b_avatar") private String teamBAvatar;
    @Expose @SerializedName("competition_avatar") private String competitionAvatar;
    @Expose private String date;
    public String getChannelId() {
        return channelId;
    }
    public int getIsForecast() {
        return isForecast;
    }
    public String getTeamAName() {
        return teamAName;
    }
    public String getTeamAAvatar() {
        return teamAAvatar;
    }
    public String getTeamBName() {
        return teamBName;
    }
    public String getTeamBAvatar() {
        return teamBAvatar;
    }
    public String getCompetitionAvatar() {
        return competitionAvatar;
    }
    public String getDate() {
        return date;
    }
}
