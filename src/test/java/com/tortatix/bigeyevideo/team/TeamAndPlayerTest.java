/*
 * Robolectric tests for TeamActivity, opened for team "51" ("Red Lions") in the same way team
 * ranking opens it, and for the PlayerIntroduceActivity pages reached from its roster. Most
 * assertions compare the flattened screen text from AppTestSupport.texts in view order, so adding,
 * removing or reordering a view changes the expected lists. The h2000dp qualifier gives a screen
 * tall enough for the lists and grids to lay out all their rows. @Before opens the team page and
 * waits for its roster. The helpers build player intents (player), open a player page and wait for
 * it to load (open), read VideoListActivity extras (videoList) and find the list item showing a
 * given text (cell).
 */
package com.tortatix.bigeyevideo.team;

import static com.tortatix.bigeyevideo.AppTestSupport.texts;
import static com.tortatix.bigeyevideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.play.VideoDetailActivity;
import com.tortatix.bigeyevideo.ui.team.PlayerIntroduceActivity;
import com.tortatix.bigeyevideo.ui.team.TeamActivity;
import com.tortatix.bigeyevideo.ui.videolist.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A team's page (as team ranking opens it) and the player pages it leads to (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TeamAndPlayerTest {
    private TeamActivity team;
    /**
     * The team window's decor view; every text and view lookup in the team tests starts here.
     */
    private View screen;

    @Before
    public void openTeam() {
        AppTestSupport.startApi();
        team = Robolectric.buildActivity(TeamActivity.class,
                TeamActivity.newIntent(RuntimeEnvironment.getApplication(), "51", "Red Lions")).setup().get();
        screen = team.getWindow().getDecorView();
        // The roster arrives asynchronously; the first player's name marks the page as loaded.
        waitFor(() -> texts(screen).contains("Li Wei"));
    }

    /** The team's name, continent and world rank, point, roster and win/lose history chart; back closes it. */
    @Test
    public void teamPageShowsRanksRosterAndHistory() {
        // Each rank or score is a number and its label joined by a newline within one text.
        assertEquals(Arrays.asList("Red Lions", "队员", "比赛", "1\nAsia排名", "1\n世界排名", "1850\n评分", "Li Wei", "Zhao Lin"),
                texts(screen));
        View chart = ((ViewGroup) screen.findViewById(R.id.historyDataContainer)).getChildAt(0);
        List<String> drawn = new ArrayList<>();
        // A Canvas subclass that records each string passed to drawText instead of drawing it. The
        // bitmap only gives the canvas a size, and it needs the chart already laid out, because
        // createBitmap throws on a zero width or height.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // Each month draws its label, then two numbers with "/" between them, in month order.
        assertEquals("[2014-01, 5, /, 2, 2014-02, 3, /, 4, 2014-03, 6, /, 1]", drawn.toString());
        screen.findViewById(R.id.title_left_btn).performClick();
        assertTrue(team.isFinishing());
    }

    /** The matches tab lists only this team's forenotices and replays (its id goes with the first request); the players tab brings the roster back. */
    @Test
    public void matchesTabShowsTheTeamsMatches() {
        // The tab buttons are found by tag: "1" is the matches tab and "0" is the players tab.
        screen.findViewById(R.id.switch_title_radiogroup).findViewWithTag("1").performClick();
        waitFor(() -> texts(screen).contains("2014-03-16"));
        // Only the first eight texts are fixed in order; the total of 20 and the presence of three
        // dates check the rest without pinning their order.
        assertEquals(Arrays.asList("Red Lions", "队员", "比赛", "赛事预告", "Red Lions", "直播中", "Green Owls", "比赛回放"),
                texts(screen).subList(0, 8));
        assertEquals(20, texts(screen).size());
        assertTrue(texts(screen).containsAll(Arrays.asList("2014-03-22", "2014-03-21", "2014-03-19")));
        screen.findViewById(R.id.switch_title_radiogroup).findViewWithTag("0").performClick();
        // "Li Wei" showing again proves the players tab restored the roster.
        waitFor(() -> texts(screen).contains("Li Wei"));
    }

    /** A player opens the player page: header, heroes, teams (latest first), achievements, games; back closes it. */
    @Test
    public void playerPageShowsAllSections() {
        GridView roster = (GridView) screen.findViewById(R.id.fgv_player);
        View li = cell(roster, "Li Wei");
        // Clicks the cell at its real grid position; the id argument is 0.
        roster.performItemClick(li, roster.getPositionForView(li), 0);
        Intent intent = shadowOf(team).getNextStartedActivity();
        // Both extras are joined so that one assertion checks the id and the name together.
        assertEquals("41 Li Wei", intent.getStringExtra("player_id") + " " + intent.getStringExtra("player_name"));
        PlayerIntroduceActivity player = open(intent);
        assertEquals(Arrays.asList("选手介绍", " Ace", " Li Wei", "年龄：", " 22",
                "Signature heroes", "Iron Warden", "12-5", "Swift Blade", "8-3",
                "Teams", "Red Lions", "2013-06-now", "Green Owls", "2012-01-2013-05",
                "Achievements", "Winner, Spring Cup 2014", "MVP, Winter League 2014",
                "Games", "查看全部", "Spring Cup final, game 1", "15200次播放", "2014-03-20",
                "Spring Cup final, game 2", "9800次播放", "2014-03-20", "Top ten plays of March", "23000次播放", "2014-03-15"),
                texts(player.getWindow().getDecorView()));
        player.findViewById(R.id.title_left_btn).performClick();
        assertTrue(player.isFinishing());
    }

    /** On the player page a hero opens its videos, a game plays, "view all" opens the player's videos. */
    @Test
    public void playerPageLinks() {
        PlayerIntroduceActivity player = open(player("41", "Li Wei"));
        View page = player.getWindow().getDecorView();
        cell(page, "Iron Warden").findViewById(R.id.image_icon).performClick();
        assertEquals("[Iron Warden, 11, hero]", videoList(shadowOf(player).getNextStartedActivity()));
        cell(page, "Spring Cup final, game 2").performClick();
        Intent play = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1002 video", play.getStringExtra("video_id") + " " + play.getStringExtra("video_type"));
        cell(page, "Games").findViewById(R.id.tv_view_all).performClick();
        assertEquals("[Li Wei, 41, professional]", videoList(shadowOf(player).getNextStartedActivity()));
    }

    /** Rule: "head" fills the header (an empty age hides its row); heroes and games are grids, teams and achievements rows; "view all" needs games. */
    @Test
    public void playerSectionsByType() {
        // Tom Olsen shows an age row but has no heroes, achievements or games, so "查看全部" is
        // absent. Zhao Lin's age row is hidden, so "年龄：" does not appear, while his one game
        // brings "查看全部" back.
        assertEquals(Arrays.asList("选手介绍", " Moss", " Tom Olsen", "年龄：", " 21", "Signature heroes",
                "Teams", "Blue Sharks", "2014-01-now", "Achievements", "Games"),
                texts(open(player("44", "Tom Olsen")).getWindow().getDecorView()));
        assertEquals(Arrays.asList("选手介绍", " Shade", " Zhao Lin", "Signature heroes", "Frost Oracle", "9-9", "Teams",
                "Red Lions", "2012-09-now", "Achievements", "Games", "查看全部", "Support basics", "3600次播放", "2014-03-12"),
                texts(open(player("42", "Zhao Lin")).getWindow().getDecorView()));
    }

    /**
     * Builds the player intent directly, skipping the roster click.
     */
    private static Intent player(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayerIntroduceActivity.class)
                .putExtra("player_id", id).putExtra("player_name", name);
    }

    private static PlayerIntroduceActivity open(Intent intent) {
        PlayerIntroduceActivity player = Robolectric.buildActivity(PlayerIntroduceActivity.class, intent).setup().get();
        // "Games" appears on every player page expected here, so its arrival marks the page data
        // as shown.
        waitFor(() -> texts(player.getWindow().getDecorView()).contains("Games"));
        return player;
    }

    /** The name, id and type a VideoListActivity intent carries. */
    private static String videoList(Intent intent) {
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        // The extras travel in a Bundle stored under "video_list_id_key", a key that also appears
        // inside the Bundle.
        android.os.Bundle args = intent.getBundleExtra("video_list_id_key");
        return Arrays.asList(args.getString("video_name_key"), args.getString("video_list_id_key"),
                args.getString("video_list_type_key")).toString();
    }

    /** The innermost list or grid item under root that shows the text. */
    private static View cell(View root, String text) {
        // A plain view cannot contain items, so the search stops here.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        // Children are searched first, so an item of a list nested inside another list's item is
        // returned instead of the outer item. For "Iron Warden", the hero grid's cell wins over
        // the page row that holds the grid.
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = cell(group.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Only an AdapterView's direct children count as items; other groups skip this loop, and
        // null means no item shows the text.
        for (int i = 0; root instanceof AdapterView && i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }
}
