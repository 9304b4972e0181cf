package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the SlidingMenu library's fragment activity: a small working replacement written
 * from this app's callers. The activity's window holds a SlidingMenu; setBehindContentView puts a
 * layout behind, setContentView puts a layout above it.
 */
public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    public void setBehindContentView(int layoutResId) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResId, slidingMenu, false));
    }

    @Override
    public void setContentView(int layoutResId) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResId, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}
