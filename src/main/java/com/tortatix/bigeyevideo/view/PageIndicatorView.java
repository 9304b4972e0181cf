/*
 * Draws count dots in a row, centred both ways and spaced four radii apart. setPropertise sets the
 * count and the current page, setCurrentPosition moves only the highlight, and both trigger a
 * redraw.
 */
package com.tortatix.bigeyevideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per banner page, centred; the current page's dot is white.
 */
public class PageIndicatorView extends View {

    private static final int COLOR_CURRENT = Color.WHITE;
    private static final int COLOR_OTHER = Color.GRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3dp in pixels, for example 6px at density 2.
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setPropertise(int count, int current) {
        this.count = count;
        this.current = current;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes what the parent allows; the preferred height is five radii, for example
        // 15dp, which leaves room above and below the dots.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 5), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = radius * 4;
        // x centres the span from the first centre to the last: width 200, gap 24 and 3 dots give
        // (200 - 48) / 2 = 76, so the centres are 76, 100 and 124. With count 0 nothing is drawn,
        // and a current outside 0..count-1 leaves every dot grey.
        float x = (getWidth() - gap * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
