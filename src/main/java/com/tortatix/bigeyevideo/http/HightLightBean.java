/*
 * Holds one highlight collection parsed by Gson; values arrive only through parsing, since the
 * class has getters and no setters.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one highlight collection.
 */
public class HightLightBean {
    @Expose private String id;
    @Expose private String name;
    @Expose private String avatar;
    /**
     * Read from the JSON key last_update_date and kept as the server's string, unparsed.
     */
    @Expose @SerializedName("last_update_date") private String lastUpdateDate;
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getAvatar() {
        return avatar;
    }
    public String getLastUpdateDate() {
        return lastUpdateDate;
    }
}
