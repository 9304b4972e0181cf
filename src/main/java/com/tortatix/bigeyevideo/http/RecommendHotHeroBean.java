package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Gson model of a hot hero in the recommend feed; id is also the id of the hero's video list.
 */
public class RecommendHotHeroBean {
    @Expose private String id;
    @Expose private String name;
    @Expose private String avatar;
    /**
     * Declared as ArrayList; Gson fills it with an ArrayList and leaves it null when the key is
     * missing.
     */
    @Expose private ArrayList<ReVideoBean> video;
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getAvatar() {
        return avatar;
    }
    public ArrayList<ReVideoBean> getVideo() {
        return video;
    }

    /**
     * Gson model of one video listed under a hot hero.
     */
    public static class ReVideoBean {
        @Expose private String id;
        @Expose private String name;
        public String getId() {
            return id;
        }
        public String getName() {
            return name;
        }
    }
}
