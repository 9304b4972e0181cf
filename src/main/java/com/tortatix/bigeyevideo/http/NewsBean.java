package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of one page of news; offset is the cursor that asks for the next page.
 */
public class NewsBean {
    /**
     * Gson leaves offset at 0 when the key is absent, the same value as a zero cursor.
     */
    @Expose private int offset;
    @Expose private List<NewsListBean> news;
    public int getOffset() {
        return offset;
    }
    public List<NewsListBean> getNews() {
        return news;
    }
}
