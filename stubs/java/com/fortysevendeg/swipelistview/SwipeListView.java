/*
 * onInterceptTouchEvent records the press point and the row under it. A move past the touch slop
 * that is more horizontal than vertical starts a swipe, which closes any other open row, cancels
 * the list's own touch handling and takes over the gesture. onTouchEvent then moves the front view
 * within minX to maxX, and on release it snaps the row open when it is past half of that range,
 * otherwise closed. openPosition and openX let syncRows put recycled rows back in the right state
 * after layout and scrolling.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the SwipeListView library's list: a small working replacement written from this
 * app's callers. A horizontal swipe on a row slides the row's front view aside and shows its back
 * view under it; one row is open at a time.
 * The front and back views are the row children whose ids are given by the list's XML attributes
 * swipeFrontView / swipeBackView (declared by the app's attrs), else the ids named
 * swipelist_frontview / swipelist_backview.
 * An open row keeps offsetLeft (left swipe) or offsetRight (right swipe) pixels of its front view
 * in sight; the swipe mode picks the allowed directions.
 */
public class SwipeListView extends ListView {

    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    private final int frontId, backId, touchSlop;
    private int swipeMode = SWIPE_MODE_BOTH;
    private float offsetLeft, offsetRight;
    private int openPosition = INVALID_POSITION;
    private float openX;
    private View swipeRow;
    private int swipePosition;
    private float downX, downY, startX;
    private boolean swiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        frontId = idFrom(attrs, "swipeFrontView", "swipelist_frontview");
        backId = idFrom(attrs, "swipeBackView", "swipelist_backview");
    }

    private int idFrom(AttributeSet attrs, String attr, String defaultName) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attr.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return getResources().getIdentifier(defaultName, "id", getContext().getPackageName());
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    /** Rows open by swiping only, so a long press never opens one here. */
    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter);
    }

    /** Slides every open row closed. */
    public void closeOpenedItems() {
        openPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            slideRow(getChildAt(i), 0);
        }
    }

    private float minX() {
        boolean left = swipeMode == SWIPE_MODE_BOTH || swipeMode == SWIPE_MODE_LEFT;
        return left ? Math.min(0, offsetLeft - getWidth()) : 0;
    }

    private float maxX() {
        boolean right = swipeMode == SWIPE_MODE_BOTH || swipeMode == SWIPE_MODE_RIGHT;
        return right ? Math.max(0, getWidth() - offsetRight) : 0;
    }

    private void setRowOffset(View row, float x) {
        View front = row.findViewById(frontId);
        View back = row.findViewById(backId);
        if (front != null) {
            front.animate().cancel();
            front.setTranslationX(x);
        }
        if (back != null) {
            back.setVisibility(x != 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void slideRow(final View row, final float x) {
        View front = row.findViewById(frontId);
        if (front == null || front.getTranslationX() == x) {
            return;
        }
        View back = row.findViewById(backId);
        if (back != null && x != 0) {
            back.setVisibility(VISIBLE);
        }
        front.animate().translationX(x).setDuration(200).withEndAction(() -> setRowOffset(row, x));
    }

    /** Puts every shown row in its state again after rows were laid out or recycled. */
    private void syncRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (swiping && row == swipeRow) {
                continue;
            }
            View front = row.findViewById(frontId);
            float x = getFirstVisiblePosition() + i == openPosition ? openX : 0;
            if (front != null && (front.getTranslationX() != x || x == 0)) {
                setRowOffset(row, x);
            }
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        syncRows();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        syncRows();
    }

    private boolean canSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (swipeRow == null || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        View front = swipeRow.findViewById(frontId);
        if (front == null) {
            return false;
        }
        float x = front.getTranslationX();
        return dx < 0 ? minX() < x : maxX() > x;
    }

    private void startSwipe(MotionEvent ev) {
        swiping = true;
        if (openPosition != INVALID_POSITION && openPosition != swipePosition) {
            closeOpenedItems();
        }
        startX = swipeRow.findViewById(frontId).getTranslationX() - ev.getX();
        getParent().requestDisallowInterceptTouchEvent(true);
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swipePosition = pointToPosition((int) downX, (int) downY);
                swipeRow = swipePosition == INVALID_POSITION ? null
                        : getChildAt(swipePosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                if (canSwipe(ev)) {
                    startSwipe(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!swiping && action == MotionEvent.ACTION_MOVE && canSwipe(ev)) {
            startSwipe(ev);
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        float x = Math.max(minX(), Math.min(maxX(), startX + ev.getX()));
        if (action == MotionEvent.ACTION_MOVE) {
            setRowOffset(swipeRow, x);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            float target = x < minX() / 2 ? minX() : x > maxX() / 2 ? maxX() : 0;
            openPosition = target != 0 ? swipePosition : INVALID_POSITION;
            openX = target;
            setRowOffset(swipeRow, x);
            slideRow(swipeRow, target);
        }
        return true;
    }
}
