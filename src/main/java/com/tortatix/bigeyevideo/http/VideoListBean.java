package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of one page of a video list: the list's name and its videos.
 */
public class VideoListBean {
    @Expose private String name;
    /**
     * video is null, not empty, when the key is missing.
     */
    @Expose private List<VideoBean> video;
    public String getName() {
        return name;
    }
    public List<VideoBean> getVideo() {
        return video;
    }
}
