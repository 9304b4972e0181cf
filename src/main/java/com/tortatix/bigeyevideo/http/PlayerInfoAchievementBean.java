package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

/**
 * Gson model of one achievement line of a player.
 */
public class PlayerInfoAchievementBean {
    /**
     * content is the whole display text of the line, null when absent.
     */
    @Expose private String content;
    public String getContent() {
        return content;
    }
}
