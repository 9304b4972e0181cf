/*
 * Holds one team stint of a player parsed by Gson; TeamBeanComparator sorts these by comparing
 * joinTime strings, latest first.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one team in a player's career.
 */
public class PlayerInfoTeamBean {
    @Expose @SerializedName("team_name") private String teamName;
    @Expose @SerializedName("team_avatar") private String teamAvatar;
    /**
     * Raw strings; ordering on them is lexical, matching time order only for a fixed-width format.
     */
    @Expose @SerializedName("join_time") private String joinTime;
    @Expose @SerializedName("leave_time") private String leaveTime;
    public String getTeamName() {
        return teamName;
    }
    public String getTeamAvatar() {
        return teamAvatar;
    }
    public String getJoinTime() {
        return joinTime;
    }
    public String getLeaveTime() {
        return leaveTime;
    }
}
