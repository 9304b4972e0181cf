package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

/**
 * Gson model of the head section of a player page.
 */
public class PlayerInfoHeaderBean {
    @Expose private String avatar;
    @Expose private String nick;
    @Expose private String name;
    /**
     * age stays the String as sent, so no number is assumed and an absent key gives null.
     */
    @Expose private String age;
    public String getAvatar() {
        return avatar;
    }
    public String getNick() {
        return nick;
    }
    public String getName() {
        return name;
    }
    public String getAge() {
        return age;
    }
}
