/*
 * Tests two rules of the announcer section. The first writes hero records through
 * HeroDetailBean.updateIfExist with rising times and reads them back with queryAllByTimeDes,
 * checking the cap of four and that a reopened hero moves up. The second has Downloader fetch
 * announcers and heroes while the server serves empty lists, then restarts the server and checks
 * that the section still fills its tabs from the network. Both lean on helpers from
 * AnnouncerSectionTest (clearHistory, openSection, tab).
 */
package com.tortatix.bigeyevideo.announcer;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.Dao;
import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.download.DatabaseHelper;
import com.tortatix.bigeyevideo.http.Downloader;
import com.tortatix.bigeyevideo.http.HeroDetailBean;
import com.tortatix.bigeyevideo.stub.ApiStandIn;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** Rules of the announcer section: the hero history, and cached lists that are empty. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncerRulesTest {
    /** The hero history keeps the four most recently opened heroes, newest first; reopening one moves it up. */
    @Test
    public void heroHistoryKeepsFourNewestFirstWithoutDoubles() throws Exception {
        // The database helper lives for the whole process, so heroes from earlier tests would
        // otherwise count toward the four.
        AnnouncerSectionTest.clearHistory();
        // The same helper instance is what updateIfExist receives, so the test writes to the
        // database the app reads.
        DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        Dao<HeroDetailBean, Integer> dao = helper.getHeroDetailDao();
        // Ids "11" to "16" with times 1001 to 1006, so each hero opened is newer than the one
        // before.
        for (int i = 1; i <= 6; i++) {
            open(dao, helper, "1" + i, 1000 + i);
        }
        // Six opened, four kept: the two oldest, 11 and 12 with times 1001 and 1002, are gone.
        assertEquals(List.of("16", "15", "14", "13"), ids(HeroDetailBean.queryAllByTimeDes(dao)));
        // Reopening 14 at 1007, newer than 16's 1006, puts it first without a second row for 14.
        open(dao, helper, "14", 1007);
        assertEquals(List.of("14", "16", "15", "13"), ids(HeroDetailBean.queryAllByTimeDes(dao)));
    }

    /** What a tap on a hero records: the hero, stamped with the time. */
    private static void open(Dao<HeroDetailBean, Integer> dao, DatabaseHelper helper, String id, long time)
            throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        HeroDetailBean hero = new Gson().fromJson(json, HeroDetailBean.class);
        // The time is stored as the string of the number; the order read back depends on this
        // value.
        hero.setDate(String.valueOf(time));
        hero.updateIfExist(dao, helper);
    }

    private static List<String> ids(List<HeroDetailBean> heroes) {
        return heroes.stream().map(HeroDetailBean::getId).collect(Collectors.toList());
    }

    /** Announcers and heroes cached as empty lists are loaded from the network instead. */
    @Test
    public void emptyCachedListsLoadFromTheNetwork() {
        AppTestSupport.startApi();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        JsonObject noHeroes = new JsonObject();
        noHeroes.add("role", new JsonArray());
        noHeroes.add("hero", new JsonArray());
        ApiStandIn.setEntry("announcers", new JsonArray());
        ApiStandIn.setEntry("heroes", noHeroes);
        ApiStandIn.setMaxAge(0);
        try {
            // Calling Downloader directly lets the empty answers be fetched and cached before the
            // section ever opens.
            Downloader api = new Downloader(home);
            api.getAnnouncerList();
            api.getHeroList();
        } finally {
            // Stopping and restarting in finally brings back the usual answers for the section
            // below and for later tests, even if a call throws.
            ApiStandIn.stop();
            AppTestSupport.startApi();
        }
        // If the empty cached lists were used, neither name below would show and waitFor would
        // fail after its timeout.
        View screen = AnnouncerSectionTest.openSection(home);
        AnnouncerSectionTest.tab(screen, 1);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Caster Ming"));
        AnnouncerSectionTest.tab(screen, 2);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Iron Warden"));
    }
}
