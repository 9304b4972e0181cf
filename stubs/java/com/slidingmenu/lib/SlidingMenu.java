/*
 * The content's offset is the above view's translationX. setOffset applies it, shows the menu only
 * while the offset is positive, and fades the menu by up to fadeDegree as it nears closed. slideTo
 * animates the offset over 250 ms. onLayout reapplies the open or closed offset whenever no drag
 * or animation is running, so a toggle() made before the first layout still takes effect. On
 * release a drag settles open when it is past half of openOffset, otherwise closed.
 */
package com.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's menu view: a small working replacement written from this
 * app's callers. The menu (behind) view lies under the content (above) view; when the menu is open
 * the content is shifted right so that only behindOffset pixels of it stay visible. The menu opens
 * and closes through toggle() or a horizontal drag (anywhere in TOUCHMODE_FULLSCREEN, from the left
 * strip of behindOffset pixels in TOUCHMODE_MARGIN); a tap on the visible content strip closes it.
 * Only the LEFT mode is drawn.
 */
public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int LEFT = 0;

    private View behind, above;
    private int touchMode = TOUCHMODE_MARGIN, behindOffset, shadowWidth;
    private Drawable shadow;
    private float fadeDegree;
    private boolean open, dragging;
    private float downX, downY, dragStartX, dragStartOffset;
    private final int touchSlop;
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenu(View view) {
        if (behind != null) {
            removeView(behind);
        }
        behind = view;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.rightMargin = behindOffset;
        addView(view, 0, lp);
        view.setVisibility(open ? VISIBLE : INVISIBLE);
    }

    public void setContent(View view) {
        if (above != null) {
            removeView(above);
        }
        above = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** Only LEFT is supported: the menu is always on the left. */
    public void setMode(int mode) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        if (behind != null) {
            ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
            behind.requestLayout();
        }
    }

    /** Opens the menu when it is closed and closes it when it is open, animated. */
    public void toggle() {
        slideTo(!open);
    }

    private float openOffset() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void slideTo(boolean toOpen) {
        open = toOpen;
        if (animator != null) {
            animator.cancel();
        }
        if (above == null || getWidth() == 0) {
            return; // applied by onLayout once the size is known
        }
        animator = ValueAnimator.ofFloat(above.getTranslationX(), toOpen ? openOffset() : 0);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float x) {
        if (above != null) {
            above.setTranslationX(x);
        }
        if (behind != null) {
            behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
            float openOffset = openOffset();
            behind.setAlpha(openOffset > 0 ? 1 - fadeDegree * (1 - x / openOffset) : 1);
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!dragging && (animator == null || !animator.isRunning())) {
            setOffset(open ? openOffset() : 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && above != null && above.getTranslationX() > 0) {
            int left = (int) (above.getLeft() + above.getTranslationX());
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }

    private boolean onContentStrip() {
        return open && downX >= openOffset();
    }

    private boolean shouldDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        if (open) {
            return dx < 0;
        }
        return dx > 0 && (touchMode == TOUCHMODE_FULLSCREEN || downX < behindOffset);
    }

    private void startDrag(MotionEvent ev) {
        if (animator != null) {
            animator.cancel();
        }
        dragging = true;
        dragStartX = ev.getX();
        dragStartOffset = above == null ? 0 : above.getTranslationX();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return onContentStrip();
            case MotionEvent.ACTION_MOVE:
                if (above != null && shouldDrag(ev)) {
                    startDrag(ev);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (above == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && shouldDrag(ev)) {
                    startDrag(ev);
                }
                if (dragging) {
                    float x = dragStartOffset + ev.getX() - dragStartX;
                    setOffset(Math.max(0, Math.min(openOffset(), x)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    slideTo(above.getTranslationX() > openOffset() / 2);
                } else if (onContentStrip()) {
                    slideTo(false);
                }
                break;
        }
        return true;
    }
}
