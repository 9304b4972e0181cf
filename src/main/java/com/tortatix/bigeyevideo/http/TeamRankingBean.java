package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one row of the team ranking; change is below 0 for a fall and 0 for no change.
 */
public class TeamRankingBean {
    @Expose private int rank;
    @Expose @SerializedName("team_id") private String teamId;
    @Expose @SerializedName("team_name") private String teamName;
    @Expose @SerializedName("team_avatar") private String teamAvatar;
    @Expose private String country;
    @Expose private String point;
    /**
     * Gson also gives 0 when change is missing, so a row without the key reads as unchanged.
     */
    @Expose private int change;
    public int getRank() {
        return rank;
    }
    public String getTeamId() {
        return teamId;
    }
    public String getTeamName() {
        return teamName;
    }
    public String getTeamAvatar() {
        return teamAvatar;
    }
    public String getCountry() {
        return country;
    }
    public String getPoint() {
        return point;
    }
    public int getChange() {
        return change;
    }
}
