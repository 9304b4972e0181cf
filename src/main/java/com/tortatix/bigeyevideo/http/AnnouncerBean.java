/*
 * Holds one announcer record read by Gson from JSON, with its shop details nested as a TaoBaoBean.
 * @Expose marks each field for a Gson built to skip unmarked ones, and last_update_date maps onto
 * lastUpdateDate. The class has no setters, so its values come only from parsing.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnnouncerBean {
    @Expose private String id;
    @Expose private String name;
    @Expose private String avatar;
    @Expose @SerializedName("last_update_date") private String lastUpdateDate;
    @Expose private TaoBaoBean taobao;
    public String getAvatar() {
        return avatar;
    }
    public String getId() {
        return id;
    }
    public String getLastUpdateDate() {
        return lastUpdateDate;
    }
    public String getName() {
        return name;
    }
    public TaoBaoBean getTaobao() {
        return taobao;
    }
    @Override
    public String toString() {
        return "AnnouncerBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", lastUpdateDate='" + lastUpdateDate + '\'' +
                ", taobao=" + taobao +
                '}';
    }
}
