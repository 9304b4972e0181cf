package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

/**
 * Gson model of one month of a team's results.
 */
public class TeamHistory {
    /**
     * month is kept as the raw string; win and lose default to 0 when absent.
     */
    @Expose private String month;
    @Expose private int win;
    @Expose private int lose;
    public String getMonth() {
        return month;
    }
    public int getWin() {
        return win;
    }
    public int getLose() {
        return lose;
    }
}
