/*
 * Tests LocalPlayActivity, which plays a list of file paths given at start, using the view and
 * gesture helpers of VideoDetailTest. start goes through the activity's own static start method
 * and then builds the activity from the intent that call left on the application, so the extras
 * are exactly the ones the app writes. One test plays two paths as segments and one path as a
 * single file, then works the controller, the seek drag, replay after the end and the title back;
 * the other gives an empty list.
 */
package com.tortatix.bigeyevideo.play;

import static com.tortatix.bigeyevideo.play.VideoDetailTest.click;
import static com.tortatix.bigeyevideo.play.VideoDetailTest.drag;
import static com.tortatix.bigeyevideo.play.VideoDetailTest.idleFor;
import static com.tortatix.bigeyevideo.play.VideoDetailTest.seekBarToEnd;
import static com.tortatix.bigeyevideo.play.VideoDetailTest.text;
import static com.tortatix.bigeyevideo.play.VideoDetailTest.video;
import static com.tortatix.bigeyevideo.play.VideoDetailTest.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.play.LocalPlayActivity;

import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** LocalPlayActivity plays the paths it is started with. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayTest {

    /**
     * Robolectric does not launch activities, so the intent is read back from the application's
     * shadow and the activity is built and set up from it by hand.
     */
    private static ActivityController<LocalPlayActivity> start(String... paths) {
        Application app = RuntimeEnvironment.getApplication();
        // The varargs are copied into an ArrayList for the start call; no paths at all gives an
        // empty list.
        LocalPlayActivity.start(app, "Local clip", new ArrayList<String>(Arrays.asList(paths)));
        return Robolectric.buildActivity(LocalPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Two paths play as segments, one as one file; the controls, the seek gesture and the title back work. */
    @Test
    public void playsPathsWithControlsGesturesAndBack() {
        LocalPlayActivity a = start("/sdcard/video/5/0", "/sdcard/video/5/1").get();
        VideoView v = video(a);
        AppTestSupport.waitFor(v::isPlaying);
        assertEquals("Local clip", text(a, R.id.title_tv));
        // A second activity runs alongside the first so their durations can be compared.
        LocalPlayActivity single = start("/sdcard/video/6/0").get();
        AppTestSupport.waitFor(() -> video(single).isPlaying());
        // two paths play as two segments, one path as one file
        assertEquals(2 * video(single).getDuration(), v.getDuration());

        // the header follows the controller, which hides while playing
        idleFor(4000);
        // After four seconds of looper time the controller has hidden itself, and the header hides
        // with it.
        assertEquals(View.GONE, visibility(a, R.id.layout_head));
        // A pause brings the controller back, and the header with it.
        click(a, R.id.mediacontroller_play_pause);
        assertFalse(v.isPlaying());
        assertEquals(View.VISIBLE, visibility(a, R.id.layout_head));
        click(a, R.id.mediacontroller_play_pause);
        assertTrue(v.isPlaying());

        // A drag across 30% of the screen width from its middle must move playback forward by more
        // than a fifth of the duration.
        long before = v.getCurrentPosition();
        drag(a, 0.5f, 0.5f, 0.8f, 0.5f);
        assertTrue(v.getCurrentPosition() > before + v.getDuration() / 5);

        // a video sought to its end plays again from the start
        seekBarToEnd(a);
        // A second of looper time lets playback reach the end the seek bar was set to, where it
        // stops.
        idleFor(1000);
        assertFalse(v.isPlaying());
        click(a, R.id.mediacontroller_play_pause);
        assertTrue(v.isPlaying());
        // The play button after the end restarts from zero, so the position is under one second.
        assertTrue(v.getCurrentPosition() < 1000);

        // The title bar's back button finishes the activity.
        click(a, R.id.title_left_btn);
        assertTrue(a.isFinishing());
    }

    /** An empty path list toasts and plays nothing. */
    @Test
    public void emptyPathListToasts() {
        // start() with no paths passes an empty list, which the activity turns down with a toast.
        LocalPlayActivity a = start().get();
        assertEquals("播放地址为空!", ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time show that nothing begins playing late.
        idleFor(2000);
        assertFalse(video(a).isPlaying());
    }
}
