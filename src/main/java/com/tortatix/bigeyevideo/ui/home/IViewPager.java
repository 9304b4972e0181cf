/*
 * ViewPager for the recommend gallery that decides, per gesture, whether a drag belongs to it or
 * to its parents. On down it records the start point. On move it hands the gesture to the parent
 * when the gesture began within the sliding-menu offset from the left edge, or when the drag is
 * steeper than 45 degrees. Otherwise it asks parents not to intercept. Ending the touch lets
 * parents intercept again.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tortatix.bigeyevideo.dota.R;

/**
 * 图片滑动窗口
 *
 */
public class IViewPager extends ViewPager {

    private boolean isHorizontalSwipe = false;
    private boolean isVerticalSwipe = false;

    private float downX, downY, moveX, moveY;

    /**
     * Pixel width of the left strip where swipes go to the sliding menu, taken from the same
     * dimension as the menu's behind offset.
     */
    private int edgeOffset;

    public IViewPager(Context context) {
        super(context);
        init();
    }

    public IViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        edgeOffset = (int) getContext().getResources().getDimension(R.dimen.slidingmenu_offset);
    }

    /**
     * Drag angle from horizontal in degrees, 0 to 90: dx 30 and dy 40 give about 53, which counts
     * as vertical.
     */
    double getTrackerAngle(int xLen, int yLen) {
        return Math.atan2(Math.abs(yLen), Math.abs(xLen)) / Math.PI * 180;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                isVerticalSwipe = false;
                isHorizontalSwipe = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                moveX = event.getX();
                moveY = event.getY();
                int moveXDistance = (int) (moveX - downX);
                int moveYDistance = (int) (moveY - downY);
                // a swipe starting near the left edge is left to the parent (sliding menu)
                if (downX < edgeOffset) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                double angle = getTrackerAngle(moveXDistance, moveYDistance);
                // Steeper than 45 degrees: parents may intercept again, and this returns true
                // without consulting ViewPager.
                if (angle > 45) {
                    isVerticalSwipe = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    isIntercept = true;
                    break;
                } else {
                    // At 45 degrees or flatter, parents are barred from intercepting so the pager
                    // keeps the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isHorizontalSwipe = true;
                    break;
                }
            }
        }
        // Down events, edge drags and flat moves still go through ViewPager's own interception
        // logic.
        if (!isIntercept) {
            isIntercept = super.onInterceptTouchEvent(event);
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears the disallow flag set during a horizontal drag once the gesture ends or is
        // cancelled.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }
}
