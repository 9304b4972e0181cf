package com.tortatix.bigeyevideo.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DatabaseHelper;
import com.tortatix.bigeyevideo.stub.ApiStandIn;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.play.VideoDetailActivity;
import com.tortatix.bigeyevideo.ui.videolist.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.sql.SQLException;
import java.util.List;

/** The announcer section's tabs: latest, announcers, heroes, highlights (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AnnouncerSectionTest {
    /**
     * The section title and its four tab labels. content() requires these to be the first five
     * texts on screen.
     */
    private static final List<String> TABS = List.of("视频解说", "最新", "解说", "英雄", "精彩集锦");
    /**
     * The upper-case entries are the letter group headers, each followed by its heroes.
     */
    private static final List<String> ALL_HEROES = List.of("STRENGTH", "Iron Warden", "Stone Titan", "AGILITY",
            "Swift Blade", "Night Archer", "INTELLIGENCE", "Storm Sage", "Frost Oracle");

    /** Opens the section from the home screen's side menu; it shows its "latest" tab. */
    static View openSection(HomeActivity home) {
        View screen = home.getWindow().getDecorView();
        // The menu checkbox switches the home screen to this section.
        screen.findViewById(R.id.video_annotation_cb).performClick();
        // Waits for the title and for a row of the latest tab, so the first list has loaded.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).containsAll(List.of("视频解说", "Iron Warden guide")));
        return screen;
    }

    /** Taps tab n (0 latest, 1 announcers, 2 heroes, 3 highlights). */
    static void tab(View screen, int n) {
        ((RadioGroup) screen.findViewById(R.id.top_switch_view)).findViewWithTag(String.valueOf(n)).performClick();
    }

    /** The texts shown below the section's title and tabs. */
    static List<String> content(View screen) {
        List<String> texts = AppTestSupport.texts(screen);
        // Fails early if the header is not on top, because every index taken on the returned list
        // assumes it is.
        assertEquals(TABS, texts.subList(0, TABS.size()));
        return texts.subList(TABS.size(), texts.size());
    }

    /**
     * The API must run before setup, because HomeActivity loads data while it is being built.
     */
    private static HomeActivity home() {
        AppTestSupport.startApi();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The menu opens the "latest" tab; tabs switch lists, and a list shown before comes back as it was. */
    @Test
    public void tabsSwitchAndKeepTheirLists() {
        View screen = openSection(home());
        assertTrue(((CompoundButton) screen.findViewById(R.id.top_switch_view).findViewWithTag("0")).isChecked());
        tab(screen, 1);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Caster Ming"));
        assertFalse(AppTestSupport.texts(screen).contains("Iron Warden guide"));
        tab(screen, 2);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Iron Warden"));
        // With the API down, tabs 1 and 0 must come back from the lists they kept, and no
        // network-error text may show.
        ApiStandIn.stop();
        try {
            tab(screen, 1);
            AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Caster Ming"));
            tab(screen, 0);
            AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Iron Warden guide"));
            assertFalse(AppTestSupport.texts(screen).contains("网络异常，请稍后重试"));
        } finally {
            // Restarting in finally keeps the API up for later tests even when an assertion fails.
            AppTestSupport.startApi();
        }
    }

    /** "latest" lists the newest videos, more when pulled up, the first ones again when pulled down; a row plays. */
    @Test
    public void latestTabPagesAndPlays() {
        HomeActivity home = home();
        View screen = openSection(home);
        assertTrue(content(screen).containsAll(List.of("Spring Cup final, game 1", "Spring Cup final, game 2",
                "Iron Warden guide", "Iron Warden in the late game")));
        // Only the first page shows at first; this title arrives with the next page when the list
        // is pulled up.
        assertFalse(content(screen).contains("Top ten plays of March"));
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) screen.findViewById(R.id.listView);
        AppTestSupport.pull(list, false);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Top ten plays of March"));
        // Pulling down loads the first page again, which drops the rows the extra page added.
        AppTestSupport.pull(list, true);
        AppTestSupport.waitFor(() -> !AppTestSupport.texts(screen).contains("Top ten plays of March"));
        AppTestSupport.tap(screen, "Iron Warden guide");
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), play.getComponent().getClassName());
        // The tapped row hands its id and the type "video" to the player.
        assertEquals("1003", play.getStringExtra("video_id"));
        assertEquals("video", play.getStringExtra("video_type"));
    }

    /**
     * Announcers two to a row with their last update; a tap opens the announcer's video list,
     * headed by the shop when the announcer has one.
     */
    @Test
    public void announcerOpensVideoListWithShop() {
        HomeActivity home = home();
        View screen = openSection(home);
        tab(screen, 1);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Caster Ming"));
        // Texts are in layout order: a name, then its update line, left item first and then right.
        assertEquals(List.of("Caster Ming", "最后更新：2014-03-20", "Caster Jun", "最后更新：2014-03-18",
                "Caster Lan", "最后更新：2014-02-18"), content(screen));
        AppTestSupport.tap(screen, "Caster Ming");
        View ming = showList(shadowOf(home).getNextStartedActivity(), "Casters' week");
        assertEquals("Caster Ming", ((TextView) ming.findViewById(R.id.taobao_name)).getText().toString());
        AppTestSupport.tap(screen, "Caster Jun");
        // An announcer without a shop has no taobao_name view at all, so the lookup returns null.
        assertNull(showList(shadowOf(home).getNextStartedActivity(), "Casters' week").findViewById(R.id.taobao_name));
    }

    /** Starts the video list the intent opens and waits for the shown text. */
    static View showList(Intent intent, String shown) {
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        View list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list).contains(shown));
        return list;
    }

    /**
     * Heroes in upper-cased letter groups below the role filter; each
     * role shows only the heroes whose roles include it, in the groups that keep any; "all" shows all
     * again, and a second tap leaves it checked.
     */
    @Test
    public void heroesGroupByLetterAndFilterByRole() throws SQLException {
        // The history is cleared so no recently viewed group sits above the role filter.
        clearHistory();
        View screen = openSection(home());
        tab(screen, 2);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Frost Oracle"));
        List<String> roles = List.of("全部", "Carry", "Support", "Initiator");
        // With no history, the four role labels come first in the content.
        assertEquals(roles, content(screen).subList(0, 4));
        assertHeroes(screen, ALL_HEROES);
        AppTestSupport.tap(screen, "Carry");
        assertHeroes(screen, List.of("STRENGTH", "Stone Titan", "AGILITY", "Swift Blade", "Night Archer",
                "INTELLIGENCE", "Storm Sage"));
        AppTestSupport.tap(screen, "Support");
        assertHeroes(screen, List.of("INTELLIGENCE", "Storm Sage", "Frost Oracle"));
        AppTestSupport.tap(screen, "Initiator");
        assertHeroes(screen, List.of("STRENGTH", "Iron Warden", "Stone Titan"));
        // The second tap on "全部" must leave it checked and the full list shown.
        AppTestSupport.tap(screen, "全部");
        AppTestSupport.tap(screen, "全部");
        assertHeroes(screen, ALL_HEROES);
        assertTrue(((CompoundButton) AppTestSupport.viewWithText(screen, "全部")).isChecked());
    }

    /** The hero groups and heroes shown below the role filter are these (once laid out). */
    static void assertHeroes(View screen, List<String> expected) {
        try {
            // Waiting gives the list time to lay out. On a timeout, assertEquals reports the
            // expected list against the shown one instead of a bare timeout.
            AppTestSupport.waitFor(() -> heroes(screen).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, heroes(screen));
        }
    }

    private static List<String> heroes(View screen) {
        List<String> texts = content(screen);
        // Takes everything after the last role label. If "Initiator" is missing, indexOf gives -1
        // and the whole content is returned.
        return texts.subList(texts.indexOf("Initiator") + 1, texts.size());
    }

    /** A hero opens its video list; back on the heroes, it heads the recently viewed group and every group stays open. */
    @Test
    public void heroOpensVideoListAndHeadsHistory() throws SQLException {
        clearHistory();
        AppTestSupport.startApi();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        View screen = openSection(home);
        tab(screen, 2);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Frost Oracle"));
        AppTestSupport.tap(screen, "Night Archer");
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("hero", list.getBundleExtra("video_list_id_key").getString("video_list_type_key"));
        showList(list, "Night Archer guide");
        // Pausing and resuming home acts as the return from the video list; the history group must
        // show after it.
        controller.pause().resume();
        // After one hero: the history header, that hero, then the role filter starting with "全部".
        AppTestSupport.waitFor(() -> content(screen).subList(0, 3).equals(List.of("最近浏览", "Night Archer", "全部")));
        assertHeroes(screen, ALL_HEROES);
        // The hero's list activity is not built this time; the tap alone must record the hero.
        AppTestSupport.tap(screen, "Swift Blade");
        controller.pause().resume();
        // The newest is first: Swift Blade above Night Archer.
        AppTestSupport.waitFor(() -> content(screen).subList(0, 4).equals(
                List.of("最近浏览", "Swift Blade", "Night Archer", "全部")));
    }

    /**
     * Highlights two to a row with their last update; a tap opens the collection's video list;
     * an empty list shows the no-data tip.
     */
    @Test
    public void highlightOpensCollectionOrTellsNoData() {
        // An empty highlights entry is set before the section opens, so the first load finds no
        // collections.
        ApiStandIn.setEntry("highlights", new JsonArray());
        ApiStandIn.setMaxAge(0);
        try {
            View empty = openSection(home());
            tab(empty, 3);
            // An empty result shows the no-data toast and leaves no rows.
            AppTestSupport.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(List.of(), content(empty));
        } finally {
            ApiStandIn.stop();
            AppTestSupport.startApi();
        }
        HomeActivity home = home();
        View screen = openSection(home);
        tab(screen, 3);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(screen).contains("Top plays"));
        // Two collections may share a date; each row still shows its own update line.
        assertEquals(List.of("Top plays", "最后更新：2014-03-20", "Rampages", "最后更新：2014-03-20", "Fails",
                "最后更新：2014-03-01"), content(screen));
        AppTestSupport.tap(screen, "Rampages");
        showList(shadowOf(home).getNextStartedActivity(), "Spring Cup final, game 2");
    }

    /** Clears the hero history, which the process-wide database helper keeps from test to test. */
    static void clearHistory() throws SQLException {
        // A delete builder with no where clause removes every row of the hero table.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getHeroDetailDao().deleteBuilder().delete();
    }
}
