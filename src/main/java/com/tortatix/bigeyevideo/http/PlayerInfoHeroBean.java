package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one hero a player is good at, with the player's wins and losses on it.
 */
public class PlayerInfoHeroBean {
    @Expose @SerializedName("hero_id") private String heroId;
    @Expose @SerializedName("hero_name") private String heroName;
    @Expose private String avatar;
    /**
     * win and lose default to 0 when missing; a rate such as win / (win + lose) must guard against
     * 0 + 0.
     */
    @Expose private int win;
    @Expose private int lose;
    public String getHeroId() {
        return heroId;
    }
    public String getHeroName() {
        return heroName;
    }
    public String getAvatar() {
        return avatar;
    }
    public int getWin() {
        return win;
    }
    public int getLose() {
        return lose;
    }
}
