/*
 * Holds one news item parsed by Gson and read only through getters; a key missing from the JSON
 * leaves its field null.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one news item; url is the article page.
 */
public class NewsListBean {
    @Expose private String title;
    @Expose private String description;
    /**
     * Filled from the JSON key pic_url, the item's picture.
     */
    @Expose @SerializedName("pic_url") private String picUrl;
    @Expose private String url;
    public String getTitle() {
        return title;
    }
    public String getDescription() {
        return description;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public String getUrl() {
        return url;
    }
}
