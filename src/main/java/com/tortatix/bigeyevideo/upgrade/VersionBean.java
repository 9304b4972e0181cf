/*
 * Gson model of the version reply, read through plain getters; only the @Expose fields take part
 * when the Gson in use excludes unmarked fields.
 */
package com.tortatix.bigeyevideo.upgrade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The newest version, content of the version reply.
 */
public class VersionBean {
    /**
     * version_code and version_name are the JSON keys here; url and description use their field
     * names as keys.
     */
    @Expose @SerializedName("version_code") private int versionCode;
    @Expose @SerializedName("version_name") private String versionName;
    /**
     * Address of the APK.
     */
    @Expose private String url;
    @Expose private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
