/*
 * Checks the launch path under Robolectric: WelcomeActivity is built first, and the service and
 * activity it starts are read from the records Robolectric keeps instead of running them. The
 * recorded intent then builds HomeActivity, and the test waits until the feed's text shows on its
 * window.
 */
package com.tortatix.bigeyevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.service.OnStartService;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** From the launcher, the app shows HomeActivity with the Recommend feed from the stand-in. */
    @Test
    public void launcherOpensHomeWithRecommendFeed() {
        // Started before any activity is built, so the feed HomeActivity asks for during setup can
        // be answered.
        AppTestSupport.startApi();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The service must be the first started service Robolectric recorded, since
        // getNextStartedService takes them in order.
        assertEquals(OnStartService.class.getName(),
                shadowOf(welcome).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Building from the captured intent keeps whatever extras WelcomeActivity put on it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The feed arrives from background work, so one idle of the looper is not enough; waitFor
        // keeps idling until the text shows.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(home.getWindow().getDecorView()).contains("Spring Cup final"));
        assertTrue(AppTestSupport.texts(home.getWindow().getDecorView()).contains("推荐"));
        // showFragment ends with toggle(): the side menu starts open over Recommend, its box checked
        assertTrue(home.findViewById(R.id.menu_frame).isShown());
        assertTrue(((CheckBox) home.findViewById(R.id.recommend_cb)).isChecked());
    }
}
