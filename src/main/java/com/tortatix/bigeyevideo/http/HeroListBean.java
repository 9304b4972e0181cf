package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of the hero page: the role filters and the heroes grouped by attribute.
 */
public class HeroListBean {
    /**
     * Gson leaves role and hero null, not empty, when their keys are missing, so check them before
     * iterating.
     */
    @Expose private List<RoleBean> role;
    @Expose private List<HeroBean> hero;
    public List<RoleBean> getRole() {
        return role;
    }
    public void setRole(List<RoleBean> role) {
        this.role = role;
    }
    public List<HeroBean> getHero() {
        return hero;
    }
    public void setHero(List<HeroBean> hero) {
        this.hero = hero;
    }
}
