/*
 * Builds request URLs for the JSON API, GETs them through one OkHttp client with a process-wide
 * response cache, and turns the bodies into ZHResponse objects with Gson. Most getters pass a
 * TypeToken to request(), which goes through url(), get() and Gson in that order. The recommend
 * feed and player pages hold sections of mixed item types, so requestSections() and
 * parseSections() first read each section's items as raw JSON and then pick the item class from
 * the section's type. The parseX() methods fill an existing response from a JSON string already in
 * hand instead of fetching.
 */
package com.tortatix.bigeyevideo.http;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.HttpResponseCache;
import com.squareup.okhttp.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests the pages of the JSON API. Every getX() returns null on any failure (IO error, HTTP
 * status other than 200, unparsable body); getXURL() returns the exact URL getX() requests, which
 * is the key of the shared response cache.
 */
public class Downloader extends DownloadUtils {
    /**
     * Upper bound in bytes of the on-disk response cache: 10 × 1024 × 1024 = 10,485,760.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * One client and one response cache for the whole process.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Guarded by the Downloader class lock in getHttpResponseCache(); stays null until an instance
     * with a context opens it.
     */
    private static HttpResponseCache cache;

    /**
     * Item class of each section type of the recommend feed.
     */
    private static final Map<String, Class<?>> RECOMMEND_TYPES = new HashMap<String, Class<?>>();
    /**
     * Item class of each section type of a player page.
     */
    private static final Map<String, Class<?>> PLAYER_TYPES = new HashMap<String, Class<?>>();

    static {
        // Keys are the section type strings of the feed; a type missing here still yields a
        // section, but one with no items.
        RECOMMEND_TYPES.put("gallery", RecommendGalleryBean.class);
        RECOMMEND_TYPES.put("game", RecommendLiveGameBean.class);
        RECOMMEND_TYPES.put("recommend", RecommendVideoBean.class);
        RECOMMEND_TYPES.put("new", RecommendNewVideoBean.class);
        RECOMMEND_TYPES.put("hero", RecommendHotHeroBean.class);
        RECOMMEND_TYPES.put("special", RecommendSpecialBean.class);
        // The same key can map to a different class per page: "game" is RecommendLiveGameBean in
        // the feed but PlayerInfoGameBean here, and likewise "hero".
        PLAYER_TYPES.put("head", PlayerInfoHeaderBean.class);
        PLAYER_TYPES.put("hero", PlayerInfoHeroBean.class);
        PLAYER_TYPES.put("team", PlayerInfoTeamBean.class);
        PLAYER_TYPES.put("achievement", PlayerInfoAchievementBean.class);
        PLAYER_TYPES.put("game", PlayerInfoGameBean.class);
    }

    private final Context context;

    /**
     * The URLs last requested by getCompetitionDetail() and getPlayerInfo() of this instance; their
     * URL getters take no id, so before a request they return null (no cache lookup).
     */
    private String competitionDetailUrl;
    private String playerInfoUrl;

    public Downloader(Context context) {
        this.context = context;
    }

    /**
     * The process-wide cache in the app's cache dir, installed on the client; null if it cannot be
     * opened (or, without a context, before any other instance opened it).
     */
    public HttpResponseCache getHttpResponseCache() {
        synchronized (Downloader.class) {
            // Without a context no directory can be derived, so whatever another instance opened
            // is returned, possibly null.
            if (context == null) {
                return cache;
            }
            File dir = new File(context.getCacheDir(), "http");
            // A new cache is made only when none exists or the app cache dir differs from the
            // current cache's directory, so repeated calls with the same dir reuse it.
            if (cache == null || !dir.equals(cache.getDirectory())) {
                try {
                    cache = new HttpResponseCache(dir, CACHE_SIZE);
                    // Installing it on the shared client is what makes every later get() read and
                    // write through this cache.
                    client.setResponseCache(cache);
                } catch (IOException e) {
                    // On failure the previous cache, or null, is returned, and requests go
                    // uncached unless one was installed before.
                    e.printStackTrace();
                }
            }
            return cache;
        }
    }

    public ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> getRecommendList() {
        // The bare PROMOTE_URL is both the request and the cache key returned by
        // getRecommendListURL().
        return requestSections(getRecommendListURL(), RECOMMEND_TYPES);
    }

    public String getRecommendListURL() {
        return PROMOTE_URL;
    }

    public void parseRecommendList(ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> response, String json) {
        // Rebuilds the feed from a body the caller already holds, with the same section typing as
        // getRecommendList().
        parseSections(response, json, RECOMMEND_TYPES);
    }

    public ZHResponse<VideoListBean> getVideoList(String videoListId, String lastVideoId, String type) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // VideoListBean content instead of untyped maps.
        return request(getVideoListURL(videoListId, lastVideoId, type), new TypeToken<ZHResponse<VideoListBean>>() {});
    }

    public String getVideoListURL(String videoListId, String lastVideoId, String type) {
        // Pairs are written in this order and null values skipped, so the URL getter and the
        // request agree because both go through this call; e.g. videoListId "5", type null,
        // lastVideoId "9" gives base?video_list_id=5&last_video_id=9.
        return url(VIDEO_LIST_URL, "video_list_id", videoListId, "type", type, "last_video_id", lastVideoId);
    }

    public ZHResponse<VideoBean> getVideoDetail(String videoId, String videoType) {
        return request(url(VIDEO_DETAIL_URL, "video_id", videoId, "video_type", videoType), new TypeToken<ZHResponse<VideoBean>>() {});
    }

    public ZHResponse<VideoDownloadBean> getVideoDownload(String videoId, String videoType) {
        // DownloadManager treats a null result, a code other than 0 or missing download urls all
        // as a failed download.
        return request(url(VIDEO_URL, "video_id", videoId, "video_type", videoType), new TypeToken<ZHResponse<VideoDownloadBean>>() {});
    }

    public ZHResponse<TeamMatchBean> getLatestCompetition(String lastVideoListId) {
        return request(url(LATEST_COMPETITION_URL, "last_video_list_id", lastVideoListId), new TypeToken<ZHResponse<TeamMatchBean>>() {});
    }

    public ZHResponse<TeamMatchBean> getTeamMatch(String teamId, String lastVideoListId) {
        return request(url(TEAM_MATCH_URL, "team_id", teamId, "last_video_list_id", lastVideoListId), new TypeToken<ZHResponse<TeamMatchBean>>() {});
    }

    public ZHResponse<TeamMatchBean> getCompetitionDetail(String competitionId) {
        // Stored before the request, so getCompetitionDetailURL() returns it even when the request
        // fails.
        competitionDetailUrl = url(COMPETITION_DETAIL_URL, "competition_id", competitionId);
        return request(competitionDetailUrl, new TypeToken<ZHResponse<TeamMatchBean>>() {});
    }

    public String getCompetitionDetailURL() {
        return competitionDetailUrl;
    }

    public void parseCompetitionDetail(ZHResponse<TeamMatchBean> response, String json) {
        // Unlike the section parsers this is a plain typed parse; a malformed json leaves response
        // as it was.
        parse(response, json, new TypeToken<ZHResponse<TeamMatchBean>>() {});
    }

    public ZHResponse<List<MatchBean>> getMatchList() {
        return request(MATCH_LIST_URL, new TypeToken<ZHResponse<List<MatchBean>>>() {});
    }

    public ZHResponse<TeamInfoBean> getTeamInfo(String teamId) {
        return request(url(TEAM_INFO_URL, "team_id", teamId), new TypeToken<ZHResponse<TeamInfoBean>>() {});
    }

    public ZHResponse<List<TeamRankingBean>> getTeamRank(String lastRank) {
        return request(url(TEAM_RANK_URL, "last_rank", lastRank), new TypeToken<ZHResponse<List<TeamRankingBean>>>() {});
    }

    public ZHResponse<NewsBean> getNewsList(String offset) {
        return request(url(NEWS_LIST_URL, "offset", offset), new TypeToken<ZHResponse<NewsBean>>() {});
    }

    public ZHResponse<List<HightLightBean>> getHightLightList() {
        return request(HIGHT_LIGHT_LIST_URL, new TypeToken<ZHResponse<List<HightLightBean>>>() {});
    }

    public ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> getPlayerInfo(String playerId) {
        // Set first, as in getCompetitionDetail(), so getPlayerInfoURL() matches the last player
        // this instance asked for.
        playerInfoUrl = url(PLAYER_INFO_URL, "player_id", playerId);
        return requestSections(playerInfoUrl, PLAYER_TYPES);
    }

    public String getPlayerInfoURL() {
        return playerInfoUrl;
    }

    public void parsePlayerInfo(ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> response, String json) {
        parseSections(response, json, PLAYER_TYPES);
    }

    public ZHResponse<HeroListBean> getHeroList() {
        return request(getHeroListURL(), new TypeToken<ZHResponse<HeroListBean>>() {});
    }

    public String getHeroListURL() {
        return HERO_LIST_URL;
    }

    public ZHResponse<List<AnnouncerBean>> getAnnouncerList() {
        return request(getAnnouncerListURL(), new TypeToken<ZHResponse<List<AnnouncerBean>>>() {});
    }

    public String getAnnouncerListURL() {
        return ANNOUNCER_LIST_URL;
    }

    public ZHResponse<ChannelListBean> getChannelList() {
        return request(getChannelListURL(), new TypeToken<ZHResponse<ChannelListBean>>() {});
    }

    public String getChannelListURL() {
        return CHANNEL_LIST_URL;
    }

    /**
     * base followed by the name=value pairs whose value is not null, values URL-encoded.
     */
    private static String url(String base, String... pairs) {
        // Example: url(B, "team_id", "7", "last_video_list_id", null) gives B?team_id=7, and with
        // "3" as the second value it gives B?team_id=7&last_video_list_id=3.
        StringBuilder builder = new StringBuilder(base);
        // pairs must alternate name and value; an odd count throws ArrayIndexOutOfBoundsException
        // when the last name is read.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                // The first appended pair is recognised by the builder still being as long as
                // base, so '?' goes before it and '&' before each later one.
                builder.append(builder.length() == base.length() ? '?' : '&')
                        .append(pairs[i]).append('=').append(Uri.encode(pairs[i + 1]));
            }
        }
        return builder.toString();
    }

    /**
     * GETs url through the cached client; the body, or null when the status is not 200.
     */
    private String get(String url) throws IOException {
        // Called for its side effect: the cache must be installed on the client before open() so
        // this request can be served from or stored in it.
        getHttpResponseCache();
        HttpURLConnection connection = client.open(new URL(url));
        if (connection.getResponseCode() != HTTP_CODE_OK) {
            connection.disconnect();
            return null;
        }
        // Reading to the end and closing lets the cache commit the entry.
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Closed even when a read fails, so the connection is released.
            in.close();
        }
    }

    private <T> ZHResponse<T> request(String url, TypeToken<ZHResponse<T>> type) {
        try {
            String json = get(url);
            // A non-200 status comes back as null here; any exception, including a Gson parse
            // error on a malformed body, is caught below and also gives null.
            return json == null ? null : new Gson().<ZHResponse<T>>fromJson(json, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills response from json; leaves it untouched when json cannot be parsed.
     */
    private <T> void parse(ZHResponse<T> response, String json, TypeToken<ZHResponse<T>> type) {
        try {
            ZHResponse<T> parsed = new Gson().fromJson(json, type.getType());
            if (parsed != null) {
                // Fields are copied into the caller's object rather than replacing it, so
                // references the caller already holds see the new values.
                response.setCode(parsed.getCode());
                response.setMessage(parsed.getMessage());
                response.setContent(parsed.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> requestSections(String url, Map<String, Class<?>> types) {
        try {
            String json = get(url);
            // A non-200 status yields null without building an empty response.
            if (json == null) {
                return null;
            }
            ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> response = new ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>>();
            // A fresh response is filled, so a parse failure returns null instead of a half-filled
            // object.
            return parseSections(response, json, types) ? response : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills response from a list of sections; each section's items are parsed into the class its
     * type maps to (no items for an unknown type). Returns false, leaving response untouched, when
     * json cannot be parsed.
     */
    private boolean parseSections(ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> response, String json, Map<String, Class<?>> types) {
        try {
            Gson gson = new Gson();
            // The first pass reads each section's items as a raw JsonArray, since their class
            // depends on the section's type, which is known only after parsing.
            ZHResponse<ArrayList<RecommendItemBaseBean<JsonArray>>> raw = gson.fromJson(json,
                    new TypeToken<ZHResponse<ArrayList<RecommendItemBaseBean<JsonArray>>>>() {}.getType());
            if (raw == null) {
                return false;
            }
            // Stays null when the body has no content; response then gets null content, though the
            // call still returns true.
            ArrayList<RecommendItemBaseBean<ArrayList<Object>>> sections = null;
            if (raw.getContent() != null) {
                sections = new ArrayList<RecommendItemBaseBean<ArrayList<Object>>>();
                for (RecommendItemBaseBean<JsonArray> rawSection : raw.getContent()) {
                    ArrayList<Object> items = new ArrayList<Object>();
                    // Example with RECOMMEND_TYPES: a section of type "hero" gets
                    // RecommendHotHeroBean items, while one of type "live" or with a null type
                    // gets an empty list.
                    Class<?> itemClass = types.get(rawSection.getType());
                    if (itemClass != null && rawSection.getContent() != null) {
                        for (JsonElement item : rawSection.getContent()) {
                            items.add(gson.fromJson(item, itemClass));
                        }
                    }
                    // Every raw section yields one output section, in order, even with no items,
                    // so section positions match the body.
                    RecommendItemBaseBean<ArrayList<Object>> section = new RecommendItemBaseBean<ArrayList<Object>>();
                    section.setType(rawSection.getType());
                    section.setName(rawSection.getName());
                    section.setContent(items);
                    sections.add(section);
                }
            }
            // Code and message are copied only after every section has parsed, so an exception
            // above leaves response as it was.
            response.setCode(raw.getCode());
            response.setMessage(raw.getMessage());
            response.setContent(sections);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
