/*
 * Holds a team page parsed by Gson: the team's avatar, continent and rankings, its players as
 * TeamPlayer items and its results per month as TeamHistory items.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a team page: rankings, players and the monthly win/lose history.
 */
public class TeamInfoBean {
    @Expose private String avatar;
    @Expose private String continent;
    /**
     * Ranks and points stay server strings; parse them before any arithmetic.
     */
    @Expose @SerializedName("rank_continent") private String rankContinent;
    @Expose private String rank;
    @Expose private String point;
    /**
     * Either list is null when its key is absent from the JSON.
     */
    @Expose private List<TeamPlayer> player;
    @Expose private List<TeamHistory> history;
    public String getAvatar() {
        return avatar;
    }
    public String getContinent() {
        return continent;
    }
    public String getRankContinent() {
        return rankContinent;
    }
    public String getRank() {
        return rank;
    }
    public String getPoint() {
        return point;
    }
    public List<TeamPlayer> getPlayer() {
        return player;
    }
    public List<TeamHistory> getHistory() {
        return history;
    }
}
