/*
 * Holds a shop link and scheme for an announcer, read by Gson, plus an avatar and name that are
 * filled only through setters.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TaoBaoBean implements Serializable{
    private static final long serialVersionUID = 2072005647380979210L;
    @Expose(deserialize = false,serialize = false)
    private String avatar;
    @Expose(deserialize = false,serialize = false)
    private String name;
    @Expose
    private String link;
    @Expose private String scheme;
    public String getAvatar() {
        return avatar;
    }
    public String getLink() {
        return link;
    }
    public String getName() {
        return name;
    }
    public String getScheme() {
        return scheme;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
    @Override
    public String toString() {
        return "TaoBaoBean [scheme=" + scheme + ", link=" + link + "]";
    }
}
