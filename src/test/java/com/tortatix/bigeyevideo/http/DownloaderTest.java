/*
 * Checks Downloader's typed requests against the API from AppTestSupport.startApi. Each page is
 * fetched and parsed, then the raw body stored for it in the Downloader's HTTP response cache,
 * under the URL its getXURL() reports, is parsed again with the matching parseX and compared with
 * the first result. This covers a plain page, one whose lists carry no @Expose, and two sectioned
 * pages whose groups hold different bean types. A second test covers the API's own error code and
 * the null result of transport failures.
 */
package com.tortatix.bigeyevideo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.androidplus.io.IOUtils;
import com.sun.net.httpserver.HttpServer;
import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.stub.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.CacheResponse;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /** A plain page, a page whose lists have no @Expose and two sectioned pages; each found again in the cache by its getXURL(). */
    @Test
    public void parsesPagesAndFindsThemAgainInTheCache() throws Exception {
        AppTestSupport.startApi();
        Downloader api = new Downloader(RuntimeEnvironment.getApplication());

        // The two nulls leave the optional arguments out; the URL check below passes the same
        // nulls, so both calls name the same cache entry.
        VideoListBean list = api.getVideoList("301", null, null).getContent();
        assertEquals("Weekly picks", list.getName());
        assertEquals(4, list.getVideo().size());
        assertEquals("Spring Cup final, game 1", list.getVideo().get(0).getName());
        assertTrue(cached(api, api.getVideoListURL("301", null, null)).contains("Weekly picks"));

        // The URL getter gives the URL of the last request made, so it is null until
        // getCompetitionDetail has run.
        assertNull(api.getCompetitionDetailURL());
        TeamMatchBean matches = api.getCompetitionDetail("61").getContent();
        assertEquals("Red Lions", matches.getChannel().get(0).getTeamAName());
        assertTrue(matches.getVideo().size() > 0);
        // A fresh response object is filled by parseCompetitionDetail from the cached body, so the
        // second parse cannot reuse the first result.
        ZHResponse<TeamMatchBean> again = new ZHResponse<TeamMatchBean>();
        api.parseCompetitionDetail(again, cached(api, api.getCompetitionDetailURL()));
        assertEquals(matches.getVideo().size(), again.getContent().getVideo().size());

        ArrayList<RecommendItemBaseBean<ArrayList<Object>>> feed = api.getRecommendList().getContent();
        // The feed is a list of groups; each group's content list is declared as Object but holds
        // the bean type for its group, RecommendGalleryBean for a gallery.
        assertEquals("gallery", feed.get(0).getType());
        assertEquals("1001", ((RecommendGalleryBean) feed.get(0).getContent().get(0)).getVideoId());
        ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> feedAgain = new ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>>();
        api.parseRecommendList(feedAgain, cached(api, api.getRecommendListURL()));
        assertEquals(feed.size(), feedAgain.getContent().size());
        // Comparing the class of each group's first item shows the re-parse picks the same bean
        // type per group, not just the same group count.
        for (int i = 0; i < feed.size(); i++) {
            assertEquals(feed.get(i).getContent().get(0).getClass(), feedAgain.getContent().get(i).getContent().get(0).getClass());
        }

        // Player info is sectioned too: group 0 holds the header bean, group 1 the hero
        // statistics.
        ArrayList<RecommendItemBaseBean<ArrayList<Object>>> player = api.getPlayerInfo("41").getContent();
        assertEquals("Ace", ((PlayerInfoHeaderBean) player.get(0).getContent().get(0)).getNick());
        assertEquals(12, ((PlayerInfoHeroBean) player.get(1).getContent().get(0)).getWin());
        ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>> playerAgain = new ZHResponse<ArrayList<RecommendItemBaseBean<ArrayList<Object>>>>();
        api.parsePlayerInfo(playerAgain, cached(api, api.getPlayerInfoURL()));
        assertEquals("Ace", ((PlayerInfoHeaderBean) playerAgain.getContent().get(0).getContent().get(0)).getNick());
    }

    /** An unknown id comes back with the API's error code; an HTTP error status and an unreachable host give null. */
    @Test
    public void errorsGiveErrorCodeOrNull() throws Exception {
        AppTestSupport.startApi();
        Downloader api = new Downloader(RuntimeEnvironment.getApplication());
        // An id the API does not know still returns a response object, with the API's code 1 and
        // no content.
        ZHResponse<TeamInfoBean> unknown = api.getTeamInfo("999");
        assertEquals(1, unknown.getCode());
        assertNull(unknown.getContent());

        // With the API stopped, the host cannot be reached and the call returns null instead of
        // throwing.
        ApiStandIn.stop();
        try {
            assertNull(api.getNewsList("1"));
            // A throwaway server on the API's host and port 80 answers every path with status 500
            // and no body, the length -1 meaning empty.
            HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.streamhub.example"), 80), 0);
            broken.createContext("/", exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            broken.start();
            try {
                assertNull(api.getTeamRank("1"));
            } finally {
                // stop(0) closes it without waiting, freeing the port before the API restarts.
                broken.stop(0);
            }
        } finally {
            ApiStandIn.start();
        }
        // Once the API is back the same call succeeds, so the earlier null was not kept.
        assertNotNull(api.getTeamRank("1"));
    }

    /** The body BaseFragment's lookup reads for url. */
    private static String cached(Downloader api, String url) throws Exception {
        // Looks the URL up in the response cache with no request headers; if nothing was stored,
        // response is null and getBody throws.
        CacheResponse response = api.getHttpResponseCache().get(URI.create(url), "GET", null);
        try (InputStream in = response.getBody()) {
            return IOUtils.toString(in);
        }
    }
}
