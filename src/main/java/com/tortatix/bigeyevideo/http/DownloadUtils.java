/*
 * Collects the API endpoint addresses and HTTP status codes that request code builds its calls
 * from. Each URL is a complete literal under one base path rather than being joined from HOST, so
 * moving the service means editing every constant. Most endpoints are protected and so reachable
 * only from this package or from subclasses. The promote, player info, competition detail and
 * video URL constants are public.
 */
package com.tortatix.bigeyevideo.http;

public class DownloadUtils {
    /**
     * Holds the shared base path, which the constants below repeat in full instead of reading it.
     */
    private static final String HOST = "http://api.streamhub.example/dota2/api/";

    /*
     * 推广数据
     */
    public static final String PROMOTE_URL = "http://api.streamhub.example/dota2/api/promote";

    /*
     * 视频推荐
     */
    protected static final String VIDEO_LIST_URL = "http://api.streamhub.example/dota2/api/video_list";

    /*
     * 获取专辑详细
     */
    protected static final String VIDEO_DETAIL_URL = "http://api.streamhub.example/dota2/api/video";

    /*
     * 获取精彩图集和直播赛程推荐
     */
    protected static final String LATEST_COMPETITION_URL = "http://api.streamhub.example/dota2/api/latest_competition";

    /*
     * 获取所有赛季
     */
    protected static final String MATCH_LIST_URL = "http://api.streamhub.example/dota2/api/match_list";

    /*
     * 获取所有战队
     */
    protected static final String TEAM_INFO_URL = "http://api.streamhub.example/dota2/api/team";

    /*
     * 战队赛事
     */
    protected static final String TEAM_MATCH_URL = "http://api.streamhub.example/dota2/api/team_competition";

    /*
     * 战队排名
     */
    protected static final String TEAM_RANK_URL = "http://api.streamhub.example/dota2/api/team_rank";

    /*
     * 资讯
     */
    protected static final String NEWS_LIST_URL = "http://api.streamhub.example/dota2/api/news_list";

    /*
     * 高光列表
     */
    protected static final String HIGHT_LIGHT_LIST_URL = "http://api.streamhub.example/dota2/api/highlights";

    /*
     * 选手列表
     */
    protected static final String PLAYER_LIST_URL = "http://api.streamhub.example/dota2/api/player_list";

    /*
     * 选手明星
     */
    public static final String PLAYER_INFO_URL = "http://api.streamhub.example/dota2/api/player_info";

    /*
     * 赛事详细介绍
     */
    public static final String COMPETITION_DETAIL_URL = "http://api.streamhub.example/dota2/api/competition";

    /*
     * 英雄详细介绍
     */
    protected static final String HERO_LIST_URL = "http://api.streamhub.example/dota2/api/hero_list";

    /*
     * 获取解说信息
     */
    protected static final String ANNOUNCER_LIST_URL = "http://api.streamhub.example/dota2/api/announcer_list";

    /*
     * 获取频道信息
     */
    protected static final String CHANNEL_LIST_URL = "http://api.streamhub.example/dota2/api/channel_list";

    /*
     * 版本更新
     */
    protected static final String UTIL_VERSION_URL_TEST = "http://api.streamhub.example/dota2/api/version";
    /**
     * Both version constants currently hold the same address, so either one reaches the same
     * endpoint.
     */
    protected static final String UTIL_VERSION_URL = "http://api.streamhub.example/dota2/api/version";

    /*
     * http 请求status code
     */
    public static final int HTTP_CODE_500 = 500;
    /**
     * Callers compare response statuses against these constants, so 200 counts as OK and 500 as a
     * server error.
     */
    public static final int HTTP_CODE_OK = 200;

    public static final String VIDEO_URL = "http://api.streamhub.example/dota2/api/video_url";
}
