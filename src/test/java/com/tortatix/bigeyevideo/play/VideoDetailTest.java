/*
 * Tests VideoDetailActivity and ui/test/PlayActivity under Robolectric, against the API from
 * AppTestSupport.startApi, with the network, the accelerometer, dialogs and the looper clock
 * driven through Robolectric shadows. setUp puts each test on Wi-Fi with watching over mobile data
 * off and an accelerometer registered, so screens start playing without a dialog and can react to
 * tilt. Helpers open the screen with the video_id and video_type extras, set the network with or
 * without a connectivity broadcast, tilt the device with turn and apply the requested orientation
 * with rotate, and send raw touch events for drags and the seek bar. Several helpers are
 * package-visible static methods that LocalPlayTest imports, so changing them changes both tests.
 */
package com.tortatix.bigeyevideo.play;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.Downloader;
import com.tortatix.bigeyevideo.http.VideoDownloadBean;
import com.tortatix.bigeyevideo.stub.ApiStandIn;
import com.tortatix.bigeyevideo.ui.play.VideoDetailActivity;
import com.tortatix.bigeyevideo.ui.settings.SettingsManager;
import com.tortatix.bigeyevideo.ui.test.PlayActivity;
import com.tortatix.bigeyevideo.utils.DownloadUrlUtils;

import io.vov.vitamio.widget.VideoView;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** VideoDetailActivity (and ui/test/PlayActivity), and the rule tests of its addresses and the mobile-data check. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    /**
     * NONE is the test's own value for no network; network() turns it into a null active
     * NetworkInfo.
     */
    private static final int NONE = -1;
    private static final int WIFI = ConnectivityManager.TYPE_WIFI;
    private static final int MOBILE = ConnectivityManager.TYPE_MOBILE;
    private static final int LANDSCAPE = SCREEN_ORIENTATION_LANDSCAPE;
    private static final int PORTRAIT = SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Each test gets its own instance, so these fields are fresh per test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A shadow sensor; setUp adds it to the SensorManager so the activities find an accelerometer
     * to listen to.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void setUp() {
        // Runs before every test, so each test starts on Wi-Fi, with the mobile data setting off
        // and the API running.
        AppTestSupport.startApi();
        network(WIFI, false);
        SettingsManager.getInstance(app).setWatchOverMobile(false);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
    }

    /** Sets the active network (NONE, WIFI or MOBILE); broadcast tells the app. */
    private void network(int type, boolean broadcast) {
        // A connected NetworkInfo of the given type, or null for NONE, which is how no network
        // looks to the app.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                type == NONE ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
        // Without the broadcast the app only sees the change when it next checks the network, as
        // the play button does; with it, idleFor(0) delivers the broadcast to receivers on the
        // main looper.
        if (broadcast) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idleFor(0);
        }
    }

    /**
     * setup() takes the activity through create, start and resume with these extras.
     */
    private static ActivityController<VideoDetailActivity> open(String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("video_id", id).putExtra("video_type", type);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
    }

    /**
     * Shared with LocalPlayTest; both layouts use the same videoView id.
     */
    static VideoView video(Activity a) {
        return (VideoView) a.findViewById(R.id.videoView);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * idleFor(0) afterwards runs whatever the click posted to the main looper.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(0);
    }

    static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; 0 runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * which is an AlertDialog button constant, such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private static void clickDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idleFor(0);
    }

    /** Tilts the device: 0 = upright portrait, 270 = turned to landscape. */
    private void turn(int orientation) {
        // Gravity along y reads as the device held upright, gravity along x as turned on its side;
        // any value other than 0 gives the landscape reading.
        float[] values = orientation == 0 ? new float[] {0, 9.8f, 0} : new float[] {9.8f, 0, 0};
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
    }

    /** The screen turns as the activity asked (the activity handles the change itself). */
    private static void rotate(ActivityController<VideoDetailActivity> c) {
        // The activity handles orientation changes itself, so the test applies the orientation it
        // asked for: qualifiers switch to land or port and the activity gets a configuration
        // change.
        boolean land = c.get().getRequestedOrientation() == LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        c.configurationChange(c.get().getResources().getConfiguration());
        idleFor(0);
    }

    /** A drag across the screen, in fractions of its width and height. */
    static void drag(Activity a, float x1, float y1, float x2, float y2) {
        // Fractions become pixels of the decor view, so on a 360-pixel-wide screen 0.5 to 0.8 is a
        // drag from x 180 to x 288.
        View screen = a.getWindow().getDecorView();
        float w = screen.getWidth();
        float h = screen.getHeight();
        long t = SystemClock.uptimeMillis();
        // Down, move 100 ms later, up 50 ms after that, all on the same start time, as one gesture
        // the activity's detector sees.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1 * w, y1 * h, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x2 * w, y2 * h, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x2 * w, y2 * h, 0));
        idleFor(0);
    }

    /** A tap at (past) the end of the controller's seek bar. */
    static void seekBarToEnd(Activity a) {
        View bar = a.findViewById(R.id.mediacontroller_seekbar);
        long t = SystemClock.uptimeMillis();
        // An x of twice the bar's width lies past its end, which the seek bar clamps to its
        // maximum.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 2, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() * 2, 1, 0));
        idleFor(0);
    }

    /** The addresses the screen plays (the stand-in player shows none). */
    @SuppressWarnings("unchecked")
    private static List<String> playList(VideoDetailActivity a) throws Exception {
        // The screen's addresses sit in a private field, read here by reflection.
        Field f = VideoDetailActivity.class.getDeclaredField("playList");
        f.setAccessible(true);
        return (List<String>) f.get(a);
    }

    /** A video shows its details and plays its two addresses as segments; a channel plays live; failures. */
    @Test
    public void playsVideoAndLiveChannel() {
        VideoDetailActivity a = open("1001", "video").get();
        // Details and addresses load separately, so the wait covers both playback and the play
        // info text.
        AppTestSupport.waitFor(() -> video(a).isPlaying() && text(a, R.id.tv_play_info).length() > 0);
        assertEquals("视频", text(a, R.id.title_tv));
        assertEquals("Spring Cup final, game 1", text(a, R.id.tv_video_name));
        assertEquals("Spring Cup final, game 1", text(a, R.id.float_title_tv));
        // Play count and date share one text, five spaces apart.
        assertEquals("15200次播放     2014-03-20", text(a, R.id.tv_play_info));

        VideoDetailActivity live = open("2001", "channel").get();
        AppTestSupport.waitFor(() -> video(live).isPlaying() && text(live, R.id.tv_video_name).equals("Main stage"));
        assertEquals("正在直播", text(live, R.id.title_tv));
        // A live channel has no play info or seek bar; both stay INVISIBLE, keeping their space in
        // the layout.
        assertEquals(View.INVISIBLE, visibility(live, R.id.tv_play_info));
        assertEquals(View.INVISIBLE, visibility(live, R.id.mediacontroller_seekbar));
        // two segments last twice as long as the channel's one source
        assertEquals(2 * video(live).getDuration(), video(a).getDuration());

        // failing details and addresses say so (no network: see followsNetworkChanges)
        VideoDetailActivity unknown = open("9999", "video").get();
        // An unknown id makes both requests fail, and each failure shows its own toast.
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("获取视频信息失败，请重试！")
                && ShadowToast.showedToast("获取视频地址失败，请重试！"));
        // After the failures the name stays empty and the loading layout is gone rather than
        // spinning.
        assertEquals("", text(unknown, R.id.tv_video_name));
        assertEquals(View.GONE, visibility(unknown, R.id.layout_loading));
        assertFalse(video(unknown).isPlaying());
    }

    /** Play pauses and resumes, a video sought to its end replays from the start, mobile data asks first. */
    @Test
    public void controllerPausesResumesReplaysAndAsksOnMobile() {
        VideoDetailActivity a = open("1001", "video").get();
        VideoView v = video(a);
        AppTestSupport.waitFor(v::isPlaying);
        click(a, R.id.mediacontroller_play_pause);
        assertFalse(v.isPlaying());
        click(a, R.id.mediacontroller_play_pause);
        assertTrue(v.isPlaying());

        seekBarToEnd(a);
        idleFor(1000);
        assertFalse(v.isPlaying());
        // Sought past the end and idled, playback stops at exactly its duration.
        assertEquals(v.getDuration(), v.getCurrentPosition());
        click(a, R.id.mediacontroller_play_pause);
        assertTrue(v.isPlaying() && v.getCurrentPosition() < 1000);

        // A pause first, so the next click is a resume; the network then turns mobile without a
        // broadcast, and only that resume sees it.
        click(a, R.id.mediacontroller_play_pause);
        network(MOBILE, false);
        click(a, R.id.mediacontroller_play_pause);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(v.isPlaying());
        // Continue on the mobile data dialog resumes playback.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(v.isPlaying());
    }

    /** Rule: on mobile data the setting lets it play, otherwise a dialog asks; continue plays, cancel leaves. */
    @Test
    public void mobileDataCheck() {
        network(MOBILE, false);
        // With the setting on, mobile data plays with no dialog at all.
        SettingsManager.getInstance(app).setWatchOverMobile(true);
        VideoDetailActivity allowed = open("1001", "video").get();
        AppTestSupport.waitFor(() -> video(allowed).isPlaying());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SettingsManager.getInstance(app).setWatchOverMobile(false);
        // A different video per case, so each open starts its own load.
        VideoDetailActivity approved = open("1002", "video").get();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前为移动网络，继续将消耗流量",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Two seconds with the dialog open show that nothing plays before the user answers.
        idleFor(2000);
        assertFalse(video(approved).isPlaying());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        AppTestSupport.waitFor(() -> video(approved).isPlaying());

        // Clears the latest dialog, so the wait below cannot be met by the dialog of the previous
        // case.
        ShadowAlertDialog.reset();
        VideoDetailActivity declined = open("1003", "video").get();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Cancel closes the screen without playing.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        assertFalse(video(declined).isPlaying());
    }

    /** Turning the device goes full screen with gestures; the lock keeps it; the float back leaves. */
    @Test
    public void rotationGoesFullScreenWithGesturesAndLock() {
        ActivityController<VideoDetailActivity> c = open("1001", "video");
        VideoDetailActivity a = c.get();
        VideoView v = video(a);
        // The float title is filled once details arrive; waiting for it keeps the landscape check
        // below from racing the load.
        AppTestSupport.waitFor(() -> v.isPlaying() && text(a, R.id.float_title_tv).startsWith("Spring"));
        // A landscape tilt makes the activity request landscape; rotate then applies it.
        turn(270);
        assertEquals(LANDSCAPE, a.getRequestedOrientation());
        rotate(c);
        assertEquals(View.GONE, visibility(a, R.id.layout_head));
        assertEquals(View.GONE, visibility(a, R.id.layout_bottom));
        assertEquals(View.VISIBLE, visibility(a, R.id.layout_float_title));
        assertEquals("Spring Cup final, game 1", text(a, R.id.float_title_tv));

        long before = v.getCurrentPosition();
        // In full screen a horizontal drag from 60% to 90% of the width seeks forward by more than
        // a fifth of the duration.
        drag(a, 0.6f, 0.5f, 0.9f, 0.5f);
        assertTrue(v.getCurrentPosition() > before + v.getDuration() / 5);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // An upward vertical drag raises the music stream volume.
        drag(a, 0.6f, 0.8f, 0.6f, 0.3f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);

        click(a, R.id.btn_lock);
        assertTrue(a.findViewById(R.id.btn_lock).isSelected());
        // With the lock selected, an upright tilt leaves the landscape request in place.
        turn(0);
        assertEquals(LANDSCAPE, a.getRequestedOrientation());
        // The float title's back button leaves full screen by requesting portrait.
        click(a, R.id.float_left_btn);
        assertEquals(PORTRAIT, a.getRequestedOrientation());
        rotate(c);
        assertEquals(View.VISIBLE, visibility(a, R.id.layout_head));
        assertEquals(View.GONE, visibility(a, R.id.layout_float_title));

        // a live channel is not sought
        ActivityController<VideoDetailActivity> lc = open("2001", "channel");
        VideoView lv = video(lc.get());
        AppTestSupport.waitFor(lv::isPlaying);
        // A channel is put in full screen with the button, since its drag must be tested in the
        // full-screen layout.
        click(lc.get(), R.id.mediacontroller_full);
        rotate(lc);
        long at = lv.getCurrentPosition();
        drag(lc.get(), 0.6f, 0.5f, 0.9f, 0.5f);
        // The same seek drag moves a live channel by less than a second.
        assertTrue(lv.getCurrentPosition() < at + 1000);
    }

    /** The full-screen button enters and leaves; back leaves full screen first; the title back closes. */
    @Test
    public void backLeavesFullScreenFirstThenCloses() {
        ActivityController<VideoDetailActivity> c = open("1001", "video");
        VideoDetailActivity a = c.get();
        AppTestSupport.waitFor(() -> video(a).isPlaying());
        click(a, R.id.mediacontroller_full);
        // The button's landscape request must hold even while the sensor reports the device
        // upright.
        turn(0); // the device is still held upright
        assertEquals(LANDSCAPE, a.getRequestedOrientation());
        rotate(c);
        // In full screen, back only returns to portrait and keeps playing.
        a.onBackPressed();
        assertEquals(PORTRAIT, a.getRequestedOrientation());
        rotate(c);
        assertFalse(a.isFinishing());
        assertTrue(video(a).isPlaying());

        // The full-screen button toggles the requested orientation without a rotate in between.
        click(a, R.id.mediacontroller_full);
        assertEquals(LANDSCAPE, a.getRequestedOrientation());
        click(a, R.id.mediacontroller_full);
        assertEquals(PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());

        // The title back stops playback at once; the activity finishes only after a delay, hence
        // the idle.
        click(a, R.id.title_left_btn);
        assertFalse(video(a).isPlaying());
        idleFor(500);
        assertTrue(a.isFinishing());
    }

    /** The download button caches the video; once done it shows 已下载 and plays its local files. */
    @Test
    public void downloadButtonCachesVideoThatThenPlaysFromLocalFiles() throws Exception {
        // The manager singleton is released and fetched again and its requests removed, so video
        // 1004 starts out not downloaded.
        DownloadManager.getInstance(app).release();
        DownloadManager manager = DownloadManager.getInstance(app);
        manager.removeRequests(new ArrayList<>(manager.getDownloadRequests().values()));
        try {
            ActivityController<VideoDetailActivity> first = open("1004", "video");
            VideoDetailActivity a = first.get();
            AppTestSupport.waitFor(() -> text(a, R.id.tv_video_name).startsWith("Iron Warden") && video(a).isPlaying());
            assertEquals("缓存视频", text(a, R.id.tv_download));
            click(a, R.id.layout_download);
            assertEquals("正在缓存", text(a, R.id.tv_download));
            // The download runs in the background; the test waits until the manager reports 1004
            // done.
            AppTestSupport.waitFor(() -> manager.isDownloaded(1004));
            // The first screen is torn down before the video is opened again.
            first.pause().stop().destroy();

            // on mobile data with the setting off, the local files play without asking
            network(MOBILE, false);
            // On mobile data with the setting off, a downloaded video plays without asking.
            VideoDetailActivity again = open("1004", "video").get();
            assertEquals("已下载", text(again, R.id.tv_download));
            AppTestSupport.waitFor(() -> video(again).isPlaying());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // The addresses played are the local file URLs DownloadUrlUtils builds from the
            // finished request.
            assertEquals(DownloadUrlUtils.getPlayUrl(manager.getDownloadRequests().get(1004L)), playList(again));

            // A live channel hides the download button.
            assertEquals(View.INVISIBLE, visibility(open("2001", "channel").get(), R.id.layout_download));
        } finally {
            // In finally, so downloads from this test do not stay in the manager for later tests.
            manager.removeRequests(new ArrayList<>(manager.getDownloadRequests().values()));
            manager.release();
        }
    }

    /** Opened without network, then the network's return reloads what failed, mobile data pauses and asks, loss pauses. */
    @Test
    public void followsNetworkChanges() {
        // No network from the start, so the first loads never reach the API.
        network(NONE, false);
        VideoDetailActivity a = open("1001", "video").get();
        VideoView v = video(a);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.tv_video_name));
        assertEquals(View.GONE, visibility(a, R.id.layout_loading));
        // Resets the toast record, so the later no-network check reads a toast shown after this
        // point.
        ShadowToast.reset();
        // The broadcast of Wi-Fi coming back makes the screen reload what failed and start
        // playing.
        network(WIFI, true);
        AppTestSupport.waitFor(() -> v.isPlaying() && text(a, R.id.tv_video_name).startsWith("Spring"));

        // A switch to mobile data while playing pauses and shows the dialog at once.
        network(MOBILE, true);
        assertFalse(v.isPlaying());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(v.isPlaying());

        // Losing the network pauses playback and shows the no-network toast, with no loading
        // spinner.
        network(NONE, true);
        assertFalse(v.isPlaying());
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(a, R.id.layout_loading));
    }

    /** Leaving the screen and coming back resumes at the same position. */
    @Test
    public void resumesAtSamePosition() {
        ActivityController<VideoDetailActivity> c = open("1001", "video");
        VideoView v = video(c.get());
        AppTestSupport.waitFor(v::isPlaying);
        // Thirty seconds of looper time let playback move well past its start.
        idleFor(30000);
        long position = v.getCurrentPosition();
        // Pause and stop must stop playback.
        c.pause().stop();
        assertFalse(v.isPlaying());
        c.restart().start().resume();
        AppTestSupport.waitFor(v::isPlaying);
        // After restart, start and resume, playback picks up within a second of where it stopped.
        assertTrue(v.getCurrentPosition() >= position && v.getCurrentPosition() < position + 1000);
    }

    /** Rule: a yylive channel plays its first address signed with md5(key + ip + time) and the time. */
    @Test
    public void yyliveAddressIsResigned() throws Exception {
        // The source is fetched directly so the test knows the channel's base URL, IP and source
        // type.
        VideoDownloadBean source = new Downloader(app).getVideoDownload("2003", "channel").getContent();
        assertEquals("yylive", source.getSourceType());
        VideoDetailActivity a = open("2003", "channel").get();
        AppTestSupport.waitFor(() -> video(a).isPlaying());
        List<String> urls = playList(a);
        // The played address is the first URL with id and uid parameters added; uid is 32 hex
        // digits of MD5 followed by the time in seconds.
        String prefix = source.getVideoUrls().get(0) + "?id=YOUR_APP_ID&uid=";
        assertTrue(urls.size() == 1 && urls.get(0).startsWith(prefix));
        String uid = urls.get(0).substring(prefix.length());
        // Everything after the 32 hex digits is the time, so for a uid of 32 digits then 1234 the
        // time is 1234.
        String time = uid.substring(32);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                ("YOUR_APP_ID{YOUR_SECRET_KEY}" + source.getIp() + time).getBytes("UTF-8"));
        // BigInteger(1, md5) reads the digest as a positive number, and %032x writes it as 32
        // lowercase hex digits with leading zeros kept.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), uid.substring(0, 32));
        // The time is in seconds and must lie within a minute of the test's clock.
        assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis() / 1000) < 60);
    }

    /** ui/test/PlayActivity, given the same extras, shows the video's details and plays it. */
    @Test
    public void playActivityShowsDetailsAndPlays() {
        Intent intent = new Intent(app, PlayActivity.class).putExtra("video_id", "1001").putExtra("video_type", "video");
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        // Waits for both the play info and playback, which arrive separately.
        AppTestSupport.waitFor(() -> video(a).isPlaying() && text(a, R.id.tv_play_info).length() > 0);
        assertEquals("Spring Cup final, game 1", text(a, R.id.tv_video_name));
        assertEquals("15200次播放     2014-03-20", text(a, R.id.tv_play_info));
    }

    /** ui/test/PlayActivity closed before its two addresses arrive: the sensor is let go and nothing fails late. */
    @Test
    public void playActivityClosedEarlyLetsGo() {
        // Background tasks are held in this executor until runAll, so the address load is still
        // pending when the activity is destroyed.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent intent = new Intent(app, PlayActivity.class).putExtra("video_id", "1001").putExtra("video_type", "video");
        ActivityController<PlayActivity> c = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // setup() registered the activity's sensor listener.
        assertFalse(sensors.getListeners().isEmpty());
        c.pause().stop().destroy();
        // Destroy must unregister every listener.
        assertTrue(sensors.getListeners().isEmpty());
        // The held tasks now run and their results go to a destroyed activity; the test passes if
        // nothing throws.
        background.runAll();
        idleFor(0);
    }

    /** Rule: an empty address list is refused with a toast. */
    @Test
    public void emptyAddressListIsRefused() {
        try {
            // A segment count of 0 gives video 1001 an empty address list.
            ApiStandIn.setEntry("videos", JsonParser.parseString("[{\"id\":\"1001\",\"name\":\"Gone\",\"segments\":0}]"));
            VideoDetailActivity a = open("1001", "video").get();
            AppTestSupport.waitFor(() -> "视频播放地址为空！".equals(ShadowToast.getTextOfLatestToast()));
            // Two seconds of looper time show that playback never begins.
            idleFor(2000);
            assertFalse(video(a).isPlaying());
        } finally {
            // Stops the API in finally, so the changed video entry does not carry into later
            // tests.
            ApiStandIn.stop();
        }
    }
}
