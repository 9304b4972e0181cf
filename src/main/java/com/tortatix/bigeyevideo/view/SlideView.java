/*
 * A horizontal LinearLayout whose content fills the row and whose 120dp menu sits beyond its right
 * edge; sliding moves scrollX between 0 and the menu width. ListViewCompat feeds each touch to
 * onRequireTouchEvent, which uses the first move past touch slop to decide whether the gesture is
 * horizontal. A horizontal gesture drags the row, and on release the row snaps open or closed with
 * the Scroller, animated through computeScroll. The OnSlideListener hears when a slide starts and
 * the state it ends in.
 */
package com.tortatix.bigeyevideo.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * List row whose content slides left to reveal a menu view on its right. ListViewCompat routes
 * the touches here through onRequireTouchEvent.
 */
public class SlideView extends LinearLayout {

    /**
     * Values passed to OnSlideListener: START_SCROLL when a drag begins, ON or OFF when it
     * settles.
     */
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private static final int MENU_WIDTH_DP = 120;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private final Scroller scroller;
    private final int menuWidth;
    private final int touchSlop;
    private OnSlideListener onSlideListener;
    private float downX, downY, lastX;
    private boolean sliding, ignoring;

    public SlideView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        // 120dp in pixels, for example 240 at density 2; this is also the largest scrollX.
        menuWidth = (int) (MENU_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        // Add the content before the menu: children are laid out left to right, so the menu has to
        // come second to sit off to the right.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The menu sits right of the content, outside the row, until the row slides.
     */
    public void setMenuView(View view) {
        addView(view, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /**
     * Closes the menu. The listener is not told.
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * Returns true while the touch slides the row sideways, so the list should not use it.
     */
    public boolean onRequireTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops any running snap, so the drag starts from wherever the row is now.
            scroller.abortAnimation();
            downX = x;
            downY = event.getY();
            lastX = x;
            sliding = false;
            ignoring = false;
            return false;
        case MotionEvent.ACTION_MOVE:
            if (!sliding) {
                // The direction is decided from the distance to the down point: with a slop of 16,
                // dx 20 and dy 5 start a slide, while dx 10 and dy 10 keep waiting.
                float dx = Math.abs(x - downX);
                float dy = Math.abs(event.getY() - downY);
                if (ignoring || (dx < touchSlop && dy < touchSlop)) {
                    return false;
                }
                if (dx <= dy) {
                    // A vertical move belongs to the list for the rest of this touch.
                    ignoring = true;
                    return false;
                }
                sliding = true;
                // lastX is reset to the current x so that the distance covered inside the slop
                // does not make the row jump.
                lastX = x;
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
            }
            // Moving the finger left raises scrollX, and the result is clamped to 0..menuWidth:
            // scrollX 100, lastX 300 and x 280 give 120.
            int scrollX = (int) (getScrollX() + lastX - x);
            scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
            lastX = x;
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!sliding) {
                return false;
            }
            sliding = false;
            // The row opens only past halfway: with menuWidth 240, a scrollX of 121 opens it and
            // 120 closes it.
            boolean open = getScrollX() > menuWidth / 2;
            smoothScrollTo(open ? menuWidth : 0);
            if (onSlideListener != null) {
                onSlideListener.onSlide(this, open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
            }
            return true;
        default:
            // Other actions, such as a second pointer, are claimed only while a slide is in
            // progress.
            return sliding;
        }
    }

    private void smoothScrollTo(int destX) {
        int dx = destX - getScrollX();
        // The animation takes 2ms per pixel, for example 480ms to close from 240.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current point and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
