/*
 * Draws a pill-shaped track in COLOR_ON or COLOR_OFF with a white knob at its right or left end.
 * Every touch is consumed; when the finger lifts, the state flips, the view redraws and the
 * listener, if one is set, gets the new state. setSwitchState only stores the state and redraws.
 */
package com.tortatix.bigeyevideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob. A tap flips it and tells the listener;
 * setSwitchState changes it quietly.
 */
public class SlipSwitch extends View {

    private static final int COLOR_ON = 0xFF3FA9F5;
    private static final int COLOR_OFF = 0xFFBBBBBB;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean switchOn;
    private OnSwitchChangeListener listener;

    public SlipSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchState(boolean on) {
        switchOn = on;
        invalidate();
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setOnSwitchListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred size is 52 by 30 dp, for example 104 by 60 px at density 2, unless the
        // parent's spec overrides it.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(switchOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the end, so its edge lines up with the
        // track's: height 60 and width 104 put it at x 30 when off and 74 when on.
        float knobX = switchOn ? getWidth() - radius : radius;
        // The knob is 3px smaller than half the height, which leaves a thin rim of track colour
        // around it.
        canvas.drawCircle(knobX, radius, radius - 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only UP flips the switch, so a tap and a drag count the same, even when the finger ends
        // outside the view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setSwitchState(!switchOn);
            if (listener != null) {
                listener.onSwitchChanged(switchOn);
            }
        }
        // Returning true for every event keeps the gesture coming to this view, so the UP arrives
        // here.
        return true;
    }
}
