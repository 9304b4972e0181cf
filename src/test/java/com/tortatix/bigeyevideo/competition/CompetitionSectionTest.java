/*
 * Drives the competition section of HomeActivity under Robolectric on a tall screen, so list rows
 * are laid out and readable. Before each test the API is started, the section is opened from the
 * side menu and its CompetitionTabFragment is kept; tests switch tabs through tab(), which clicks
 * the tagged button and waits for the new fragment's view. Lists are read through
 * AppTestSupport.texts, paging is driven with pull, and taps are checked by the intents
 * Robolectric records, taken one at a time by started. Detail and article screens are built
 * straight from intents rather than reached by taps.
 */
package com.tortatix.bigeyevideo.competition;

import static com.tortatix.bigeyevideo.AppTestSupport.pull;
import static com.tortatix.bigeyevideo.AppTestSupport.texts;
import static com.tortatix.bigeyevideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.NewsBean;
import com.tortatix.bigeyevideo.ui.BaseFragment.LoadingDataType;
import com.tortatix.bigeyevideo.ui.competition.CompetitionDetailActivity;
import com.tortatix.bigeyevideo.ui.competition.CompetitionLatestFragment;
import com.tortatix.bigeyevideo.ui.competition.CompetitionTabFragment;
import com.tortatix.bigeyevideo.ui.competition.NewsDetailAct;
import com.tortatix.bigeyevideo.ui.competition.TeamRankingFragment;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.play.VideoDetailActivity;
import com.tortatix.bigeyevideo.ui.team.TeamActivity;
import com.tortatix.bigeyevideo.ui.videolist.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.stream.Collectors;

/** The competition section, opened from the home screen's side menu (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CompetitionSectionTest {
    /**
     * Prefix expected on the intro and article page addresses the app passes in its intents.
     */
    private static final String MEDIA = "http://api.streamhub.example/dota2/media/";
    /**
     * Toast text expected when a request for more items brings nothing new.
     */
    private static final String NO_MORE = "没有更多数据了";
    /**
     * Both fields are set again before each test, as JUnit makes a new instance per test.
     */
    private HomeActivity home;
    private CompetitionTabFragment tabs;

    @Before
    public void openSection() {
        AppTestSupport.startApi();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.match_cb).performClick();
        // The lookup must use the exact tag the fragment is added under: its class name followed
        // by 3.
        String tag = CompetitionTabFragment.class.getName() + 3;
        // The fragment is added through a transaction run on the main looper, so the lookup is
        // retried until it succeeds.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        tabs = (CompetitionTabFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The menu opens the four tabs; a tab shown again is the same fragment, as it was. */
    @Test
    public void tabsSwitchAndKeepTheirState() {
        assertEquals("职业赛事", tabs.titleView.getText().toString());
        Fragment latest = tabs.getCurrentFragment();
        assertTrue(latest instanceof CompetitionLatestFragment);
        // The latest tab's data loads in the background; its live marker shows once it has
        // arrived.
        waitFor(() -> texts(latest.getView()).contains("直播中"));
        assertTrue(tab(2) instanceof TeamRankingFragment);
        assertTrue(latest.isHidden());
        // The same instance comes back for tab 0, and its text shows without waiting, so the tab
        // was hidden and shown rather than rebuilt.
        assertSame(latest, tab(0));
        assertTrue(latest.isVisible() && texts(latest.getView()).contains("直播中"));
    }

    /** Forenotices and replays; pull down reloads, pull up pages on by the last replay's list id. */
    @Test
    public void latestCompetitionsShowAndPage() {
        View screen = tabs.getCurrentFragment().getView();
        PullToRefreshExpandableListView pull = (PullToRefreshExpandableListView) screen.findViewById(R.id.competition_latest_listview);
        // The oldest replay date of the first page marks that the whole page is laid out.
        waitFor(() -> texts(screen).contains("2014-03-18"));
        // Forenotice header, a live match (team, 直播中, team), a dated match, then the replay header
        // and the first replay.
        assertEquals(Arrays.asList("赛事预告", "Red Lions", "直播中", "Green Owls", "Blue Sharks", "2014-03-28 19:00", "Grey Wolves",
                "比赛回放", "Red Lions", "2014-03-22", "Blue Sharks"), texts(screen).subList(0, 11));
        pull(pull, true);
        waitFor(() -> !pull.isRefreshing());
        // Pulling down replaces the first page rather than adding to it: the same four dates, none
        // doubled.
        assertEquals("[2014-03-22, 2014-03-21, 2014-03-19, 2014-03-18]", dates(screen));
        pull(pull, false);
        waitFor(() -> texts(screen).contains("2014-03-15"));
        // Pulling up adds two older replays after 2014-03-18.
        assertEquals("[2014-03-22, 2014-03-21, 2014-03-19, 2014-03-18, 2014-03-16, 2014-03-15]", dates(screen));
        pull(pull, false);
        waitFor(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
        // The third pull brings nothing: the toast shows and the list string still splits into six
        // dates.
        assertEquals(6, dates(screen).split(",").length);
    }

    /** A live forenotice plays its channel, a dated one ignores the tap, a replay opens its list. */
    @Test
    public void forenoticePlaysAndReplayOpensList() {
        // The inner expandable list is used because row() searches its direct children, the
        // laid-out rows.
        View list = ((PullToRefreshExpandableListView) tabs.getCurrentFragment().getView()
                .findViewById(R.id.competition_latest_listview)).getRefreshableView();
        waitFor(() -> texts(list).contains("直播中"));
        row(list, "直播中").performClick();
        Intent play = started(home, VideoDetailActivity.class);
        assertEquals("2001", play.getStringExtra("video_id"));
        assertEquals("channel", play.getStringExtra("video_type"));
        row(list, "2014-03-28 19:00").performClick();
        // The earlier intent was taken by started, so null here means the dated row started
        // nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        row(list, "2014-03-21").performClick();
        // The replay row's intent carries no name, id 605 and the type competition.
        assertEquals("[null, 605, competition]", videoList(started(home, VideoListActivity.class)));
    }

    /** The competitions tab lists the seasons; a tap opens the detail with its id and intro page. */
    @Test
    public void competitionsListOpensDetail() {
        ListView list = (ListView) tab(1).getView().findViewById(R.id.listView);
        waitFor(() -> texts(list).contains("Summer Open 2014"));
        assertEquals("[Spring Cup 2014, Winter League 2014, Summer Open 2014]", texts(list).toString());
        // The local tap clicks the list item itself, with an item id of 0.
        tap(list, "Winter League 2014");
        Intent detail = started(home, CompetitionDetailActivity.class);
        assertEquals("62", detail.getStringExtra("competition_id"));
        // The detail receives the season's id and an intro page address built with the same id.
        assertEquals(MEDIA + "competition_62.html", detail.getStringExtra("info"));
    }

    /** The intro page (loading mark, expand and collapse), the competition's forenotices and replays, back. */
    @Test
    public void competitionDetailShowsIntroAndMatches() {
        CompetitionDetailActivity detail = Robolectric.buildActivity(CompetitionDetailActivity.class,
                CompetitionDetailActivity.createIntent(home, "61", MEDIA + "competition_61.html")).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("2014-03-15"));
        // Title, the expand button, one live forenotice, then three replays in team, date, team
        // order.
        assertEquals(Arrays.asList("赛事详情", "展开", "赛事预告", "Red Lions", "直播中", "Green Owls", "比赛回放",
                "Green Owls", "2014-03-21", "Red Lions", "Red Lions", "2014-03-16", "Green Owls",
                "Red Lions", "2014-03-15", "Blue Sharks"), texts(screen));
        WebView intro = (WebView) screen.findViewById(R.id.wb_competition_introduce);
        assertEquals(MEDIA + "competition_61.html", shadowOf(intro).getLastLoadedUrl());
        // Robolectric's WebView does not load pages, so the finished callback is called by hand
        // for the activity to hide its progress mark.
        shadowOf(intro).getWebViewClient().onPageFinished(intro, MEDIA + "competition_61.html");
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        TextView more = (TextView) screen.findViewById(R.id.tv_more);
        more.performClick();
        assertEquals("收起", more.getText().toString());
        more.performClick();
        // Each click toggles the label; two clicks bring back 展开.
        assertEquals("展开", more.getText().toString());
        row(((PullToRefreshExpandableListView) screen.findViewById(R.id.competition_detail_listview)).getRefreshableView(),
                "2014-03-16").performClick();
        // The 2014-03-16 replay opens the list with id 602.
        assertEquals("[null, 602, competition]", videoList(started(detail, VideoListActivity.class)));
        screen.findViewById(R.id.title_left_btn).performClick();
        // The title's left button finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    /** Rule: a competition with no channels and no replays says there is no data; no intro page hides its block. */
    @Test
    public void emptyCompetitionShowsNoDataToast() {
        CompetitionDetailActivity detail = Robolectric.buildActivity(CompetitionDetailActivity.class,
                CompetitionDetailActivity.createIntent(home, "63", "")).setup().get();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // Only the title shows: no expand button and no rows, so the intro block is hidden as
        // well.
        assertEquals(Arrays.asList("赛事详情"), texts(detail.getWindow().getDecorView()));
    }

    /** Rank, name, point, change arrow; pull up pages on after the last rank; a tap opens the team. */
    @Test
    public void teamRankingPagesByRankAndOpensTeam() {
        // The ranking list uses the view id ranging_listView, which the news tab also uses.
        PullToRefreshListView pull = (PullToRefreshListView) tab(2).getView().findViewById(R.id.ranging_listView);
        ListView list = pull.getRefreshableView();
        waitFor(() -> texts(list).contains("Green Owls"));
        // Each row gives three texts: rank, name and point.
        assertEquals("[1, Red Lions, 1850, 2, Blue Sharks, 1790, 3, Green Owls, 1655]", texts(list).toString());
        // arrow() reads the drawable resource the row's change image was built from.
        assertEquals(R.drawable.ranking_up, arrow(list, "Red Lions"));
        assertEquals(R.drawable.ranking_equal_icon, arrow(list, "Blue Sharks"));
        assertEquals(R.drawable.ranking_down, arrow(list, "Green Owls"));
        pull(pull, false);
        waitFor(() -> texts(list).contains("Grey Wolves"));
        // The first pull up adds rank 4 as texts nine to eleven.
        assertEquals("[4, Grey Wolves, 1600]", texts(list).subList(9, 12).toString());
        pull(pull, false);
        waitFor(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
        // Twelve texts, four rows of three: the second pull up added nothing.
        assertEquals(12, texts(list).size());
        tap(list, "Blue Sharks");
        Intent team = started(home, TeamActivity.class);
        assertEquals("52", team.getStringExtra("teamId"));
        // The team screen gets the team's id and name as extras.
        assertEquals("Blue Sharks", team.getStringExtra("teamName"));
    }

    /**
     * Title and description; pull up pages on by the server's offset (which an
     * empty page leaves as it was), where the reader was; a tap opens the article.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void newsPagesByOffsetAndOpensArticle() {
        // The short screen set for this test fits only a few rows, so the list can scroll and keep
        // a reading position.
        Fragment news = tab(3);
        PullToRefreshListView pull = (PullToRefreshListView) news.getView().findViewById(R.id.ranging_listView);
        ListView list = pull.getRefreshableView();
        waitFor(() -> texts(list).contains("A 2:1 final against Blue Sharks."));
        assertEquals("Red Lions win the Spring Cup", texts(list).get(0));
        // An empty page with offset 99 is built by parsing JSON into NewsBean.
        Object empty = new Gson().fromJson("{\"offset\":99,\"news\":[]}", NewsBean.class);
        // onDataLoaded is called directly as a MORE_DATA load, so the toast proves an empty page
        // is reported.
        ReflectionHelpers.callInstanceMethod(news, "onDataLoaded", ClassParameter.from(Object.class, empty),
                ClassParameter.from(LoadingDataType.class, LoadingDataType.MORE_DATA));
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
        // Scrolling near the end lays out the last rows; texts only sees rows that are laid out.
        list.setSelection(list.getCount() - 2);
        waitFor(() -> texts(list).contains("Green Owls sign Fang"));
        // The first visible row is recorded to check the pull does not scroll the list back to the
        // top.
        int reading = list.getFirstVisiblePosition();
        assertTrue(reading > 0);
        pull(pull, false);
        // The pull still adds rows, up to nine, after the empty page above.
        waitFor(() -> list.getCount() == 9);
        assertEquals(reading, list.getFirstVisiblePosition());
        list.setSelection(list.getCount() - 2);
        waitFor(() -> texts(list).contains("Interview with Ace"));
        // Clearing the earlier toast makes the wait below pass only on a new one.
        ShadowToast.reset();
        pull(pull, false);
        waitFor(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
        tap(list, "Interview with Ace");
        // The article screen gets the page address of the tapped item.
        assertEquals(MEDIA + "news_77.html", started(home, NewsDetailAct.class).getStringExtra("news_url"));
    }

    /** The article and its progress; links stay in the page, tel: dials; both backs go back in the page first. */
    @Test
    public void articleBackGoesBackInPageFirst() {
        NewsDetailAct act = Robolectric.buildActivity(NewsDetailAct.class,
                new Intent(home, NewsDetailAct.class).putExtra("news_url", MEDIA + "news_71.html")).setup().get();
        View screen = act.getWindow().getDecorView();
        assertTrue(texts(screen).contains("新闻详情"));
        WebView page = (WebView) screen.findViewById(R.id.news_webView);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(MEDIA + "news_71.html", shadow.getLastLoadedUrl());
        // The opened page is put into the shadow's history by hand, as a real page load would.
        shadow.pushEntryToHistory(MEDIA + "news_71.html");
        // tel: links return true, meaning the client handles them itself by starting a dial intent
        // with the same address.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "tel:12345"));
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:12345", dial.getAction() + " " + dial.getDataString());
        follow(shadow, page, MEDIA + "news_72.html");
        // With a page to go back to, the back key is consumed and goBack is called instead of
        // finishing.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        follow(shadow, page, MEDIA + "news_73.html");
        screen.findViewById(R.id.title_left_btn).performClick();
        // The title button also goes back in the page first.
        assertEquals(2, shadow.getGoBackInvocations());
        assertFalse(act.isFinishing());
        screen.findViewById(R.id.title_left_btn).performClick();
        // The second title press finishes the screen, once the page has no way back left.
        assertTrue(act.isFinishing());
    }

    private Fragment tab(int position) {
        tabs.getView().findViewById(R.id.top_switch_view).findViewWithTag(String.valueOf(position)).performClick();
        // The new tab's fragment gets its view only after the transaction runs, so the helper
        // waits for it.
        waitFor(() -> tabs.getCurrentFragment().getView() != null);
        return tabs.getCurrentFragment();
    }

    /** A link tapped in the page: the app's client leaves it to the page, which loads it and adds it to its history. */
    private static void follow(ShadowWebView shadow, WebView page, String url) {
        // Ordinary links return false, leaving the WebView to load them; the history push stands
        // in for that load.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(page, url));
        shadow.pushEntryToHistory(url);
    }

    private static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        // Only direct children are searched, so a row must be laid out to be found.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        // A missing row fails the test here, rather than giving null to the caller.
        throw new AssertionError("no row shows " + text);
    }

    private static void tap(ListView list, String text) {
        View row = row(list, text);
        // The position comes from the row's view, so it holds whatever the list's scroll.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Each call takes the next recorded intent, so two checks in a row see two different
        // starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The name, id and type a VideoListActivity intent carries. */
    private static String videoList(Intent intent) {
        // The list's name, id and type sit in a bundle under "video_list_id_key", a key that also
        // names the id inside it.
        android.os.Bundle args = intent.getBundleExtra("video_list_id_key");
        return Arrays.asList(args.getString("video_name_key"), args.getString("video_list_id_key"),
                args.getString("video_list_type_key")).toString();
    }

    private static String dates(View screen) {
        // matches needs the whole text to fit, so a date with a time such as 2014-03-28 19:00 is
        // left out.
        return texts(screen).stream().filter(t -> t.matches("\\d{4}-\\d\\d-\\d\\d")).collect(Collectors.toList()).toString();
    }

    private static int arrow(View list, String team) {
        // The row is found by the team's name; its change image holds the arrow.
        return shadowOf(((ImageView) row(list, team).findViewById(R.id.change_image)).getDrawable()).getCreatedFromResId();
    }
}
