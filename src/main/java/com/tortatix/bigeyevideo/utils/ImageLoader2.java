/*
 * Loads list images through the shared Volley ImageLoader from ImageLoaderManager. Each view keeps
 * its pending request in its tag, so a recycled view cancels a stale load. An empty url, or an
 * uncached one while paused, shows the launcher icon instead. Static helpers read and write
 * boolean SharedPreferences and start VideoDetailActivity or VideoListActivity; the list screen
 * gets its arguments in one Bundle.
 */
package com.tortatix.bigeyevideo.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.ImageLoaderManager;
import com.tortatix.bigeyevideo.http.TaoBaoBean;
import com.tortatix.bigeyevideo.ui.play.VideoDetailActivity;
import com.tortatix.bigeyevideo.ui.videolist.VideoListActivity;

/**
 * 图片加载（Volley），布尔型偏好设置，以及打开播放页和视频列表页
 */
public class ImageLoader2 {

    /**
     * Set while a list scrolls: only images already in memory are shown, the redraw at idle loads
     * the rest.
     */
    private boolean paused = false;

    /**
     * Views already drawn are left as they are; this only changes what later displayImage calls
     * do.
     */
    public void setPause(boolean pause) {
        this.paused = pause;
    }

    /**
     * The view keeps its ImageContainer as its tag, so a reused view drops its old request.
     */
    public void displayImage(Context context, ImageView view, String url) {
        Object tag = view.getTag();
        if (tag instanceof ImageLoader.ImageContainer) {
            ImageLoader.ImageContainer container = (ImageLoader.ImageContainer) tag;
            // A view whose tag already holds a request for this url keeps it, whether it is still
            // loading or done, and is not reloaded.
            if (TextUtils.equals(container.getRequestUrl(), url)) {
                return;
            }
            container.cancelRequest();
        }
        ImageLoader loader = ImageLoaderManager.getImageLoader();
        // isCached with 0 and 0 asks about the full-size entry, which is what the two-argument get
        // below requests.
        if (TextUtils.isEmpty(url) || (paused && !loader.isCached(url, 0, 0))) {
            // Clearing the tag means the next call for this view starts a fresh request instead of
            // matching the placeholder.
            view.setTag(null);
            view.setImageResource(R.drawable.launcher_icon);
            return;
        }
        view.setTag(loader.get(url, ImageLoaderManager.getDefaultListener(view)));
    }

    /**
     * 按宽度和高宽比设置图片大小后加载
     */
    public void displayScaledImage(Context context, ImageView view, String url, int width, float ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // The height follows the width: width 300 and ratio 0.5625 give 168.75, truncated to 168.
        params.height = (int) (width * ratio);
        view.setLayoutParams(params);
        displayImage(context, view, url);
    }

    /**
     * Unset keys read as false.
     */
    public static boolean getBoolean(Context context, String prefName, String key) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String prefName, String key, boolean value) {
        // commit writes synchronously, so the calling thread waits until the value is saved.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * 播放视频，直播频道的类型为 "channel"
     */
    public static void playVideo(Context context, String videoId, boolean live) {
        VideoDetailActivity.start(context, videoId, live ? "channel" : "video");
    }

    /**
     * 打开视频列表
     */
    public static void openVideoList(Context context, String name, String videoListId, String type) {
        startAnnouncerVideoList(context, name, videoListId, type, null);
    }

    /**
     * 打开解说的视频列表，带上淘宝店铺信息
     */
    public static void startAnnouncerVideoList(Context context, String name, String videoListId, String type,
                                               TaoBaoBean taoBao) {
        Bundle bundle = new Bundle();
        bundle.putString("video_list_id_key", videoListId);
        bundle.putString("video_list_type_key", type);
        bundle.putString("video_name_key", name);
        // taoBao may be null, which is what openVideoList passes.
        bundle.putSerializable("video_list_taobao_key", taoBao);
        Intent intent = new Intent(context, VideoListActivity.class);
        // The whole Bundle goes in as one extra, under the same key as the list id inside it, so a
        // reader first gets the Bundle by that key.
        intent.putExtra("video_list_id_key", bundle);
        context.startActivity(intent);
    }
}
