package com.tortatix.bigeyevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView of SlideView rows. It passes each touch to the row under the finger, keeps at most one
 * row open and closes it when another row is touched or slid.
 */
public class ListViewCompat extends ListView implements SlideView.OnSlideListener {

    private SlideView focusedItemView;
    private SlideView openItemView;

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSlide(View view, int status) {
        if (status == SlideView.SLIDE_STATUS_OFF) {
            // Only the open row is forgotten; a closing row that was never open changes nothing.
            if (openItemView == view) {
                openItemView = null;
            }
            return;
        }
        // Opening a second row closes the first, so only one stays open.
        if (openItemView != null && openItemView != view) {
            openItemView.shrink();
        }
        openItemView = (SlideView) view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The row under the finger is picked only on DOWN and kept for the rest of the touch.
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            View child = position == INVALID_POSITION ? null
                    : getChildAt(position - getFirstVisiblePosition());
            focusedItemView = child instanceof SlideView ? (SlideView) child : null;
            // Touching anywhere else, a header or empty area included, closes the open row.
            if (openItemView != null && openItemView != focusedItemView) {
                openItemView.shrink();
                openItemView = null;
            }
        }
        if (focusedItemView != null && focusedItemView.onRequireTouchEvent(event)) {
            // The row is sliding: the list drops its press and scroll for this touch.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
