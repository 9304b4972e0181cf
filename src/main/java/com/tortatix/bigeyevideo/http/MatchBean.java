package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

/**
 * Gson model of one competition; info is the URL of its introduction page.
 */
public class MatchBean {
    @Expose private String id;
    @Expose private String name;
    @Expose private String avatar;
    /**
     * info holds a page URL string exactly as received; nothing here parses or checks it.
     */
    @Expose private String info;
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getAvatar() {
        return avatar;
    }
    public String getInfo() {
        return info;
    }
}
