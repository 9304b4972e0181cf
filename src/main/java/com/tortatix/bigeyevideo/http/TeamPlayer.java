/*
 * Holds one player of a team page, as Gson parses it from the team's player list.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one player of a team.
 */
public class TeamPlayer {
    /**
     * From player_id, kept as a string.
     */
    @Expose @SerializedName("player_id") private String playerId;
    @Expose private String name;
    @Expose private String avatar;
    public String getPlayerId() {
        return playerId;
    }
    public String getName() {
        return name;
    }
    public String getAvatar() {
        return avatar;
    }
}
