/*
 * Carries the download details for one video as parsed by Gson: id, type, ip, size, source and
 * library types, and two address lists. The video_url and download_url JSON arrays fill videoUrls
 * and downloadUrls.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoDownloadBean implements Serializable{
    private static final long serialVersionUID = 3413633259509623168L;
    @Expose private String id;
    @Expose private String type;
    @Expose private String ip;
    /**
     * size is a long, so values beyond the int range parse without overflow.
     */
    @Expose private long size;
    @Expose @SerializedName("source_type") private String sourceType;
    @Expose @SerializedName("lib_type") private String libType;
    @Expose @SerializedName("video_url") private ArrayList<String>videoUrls;
    /**
     * This field is package-private, so classes in this package can reach downloadUrls directly as
     * well as through its accessors.
     */
    @Expose @SerializedName("download_url")ArrayList<String>downloadUrls;

    /**
     * Returns the stored list itself, so any change a caller makes shows up in this bean.
     */
    public List<String> getDownloadUrls() {
        return downloadUrls;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }
    public String getLibType() {
        return libType;
    }
    public long getSize() {
        return size;
    }
    public String getSourceType() {
        return sourceType;
    }
    public String getType() {
        return type;
    }
    public List<String> getVideoUrls() {
        return videoUrls;
    }
    public void setDownloadUrls(ArrayList<String> downloadUrls) {
        this.downloadUrls = downloadUrls;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }
    public void setLibType(String libType) {
        this.libType = libType;
    }
    public void setSize(long size) {
        this.size = size;
    }
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setVideoUrls(ArrayList<String> videoUrls) {
        this.videoUrls = videoUrls;
    }

    @Override
    public String toString() {
        // The output labels id as _id and leaves out ip, sourceType and libType.
        return "VideoDownloadBean [_id=" + id + ", video_url="
                + videoUrls + ", download_url=" + downloadUrls + ", type="
                + type + ", size=" + size + "]";
    }


}
