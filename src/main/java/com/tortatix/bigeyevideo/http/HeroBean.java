package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of one hero group; group is the group title.
 */
public class HeroBean {
    /**
     * group is the title text shown for the whole group; Gson leaves it null when the key is
     * absent.
     */
    @Expose private String group;
    @Expose private List<HeroDetailBean> hero;
    public String getGroup() {
        return group;
    }
    public void setGroup(String group) {
        this.group = group;
    }
    public List<HeroDetailBean> getHero() {
        return hero;
    }
    public void setHero(List<HeroDetailBean> hero) {
        this.hero = hero;
    }
}
