package com.tortatix.bigeyevideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortatix.bigeyevideo.stub.ApiStandIn;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the API stand-in, waiting on the main looper, and reading the screen. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Call this before building an activity that loads data during setup.
     */
    public static void startApi() {
        ApiStandIn.start();
    }

    /** Runs the main looper until the condition holds, while background work (network, files) goes on. */
    public static void waitFor(BooleanSupplier condition) {
        // Allows 15 s at most. Each round idles the looper, checks the condition, then sleeps 20
        // ms so background threads can post their results, which gives at most 750 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before the first check lets a condition already met by queued main-thread
            // work pass without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Taps the first shown TextView below root with this text: clicks its nearest ancestor that
     * takes clicks, or the item of the list or grid it sits in.
     */
    public static void tap(View root, String text) {
        View view = viewWithText(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        // Climbs from the text until a view has its own click listener or sits directly in an
        // AdapterView; a listener found on the way wins over the list's item click.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The position comes from the row view, so header rows are counted as the list counts
            // them.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
    }

    /** Pulls the list down (refresh) or up (more), as the view's gesture does: refreshing, then its listener. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void pull(PullToRefreshBase view, boolean down) {
        // Read from the library's private field by name, so only a listener set as
        // OnRefreshListener2 is reached; any other setup leaves it null.
        PullToRefreshBase.OnRefreshListener2 listener = ReflectionHelpers.getField(view, "mOnRefreshListener2");
        // The view enters its refreshing state before the listener runs, the order a real gesture
        // keeps; tests then wait on isRefreshing turning false.
        view.setRefreshing(false);
        if (down) {
            listener.onPullDownToRefresh(view);
        } else {
            listener.onPullUpToRefresh(view);
        }
    }

    /** The first shown TextView below the view with this text, or null. */
    public static View viewWithText(View view, String text) {
        // A hidden or gone parent hides its whole subtree here, even children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters only, so styled text matches its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels never shift the positions that tests index by.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
