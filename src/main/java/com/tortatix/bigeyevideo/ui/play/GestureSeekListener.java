package com.tortatix.bigeyevideo.ui.play;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The gesture seek listener.
 * 
 *
 */
public final class GestureSeekListener extends GestureDetector.SimpleOnGestureListener {

	/** The threshold for scroll. */
	private int scrollThreshold = 10;
	
	/** The offset of scroll. */
	private int offset = 0;
	
	/** The activity. */
	final GesturePlayActivity activity;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the gesture play activity.
	 */
	protected GestureSeekListener(GesturePlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the fling event.
	 * 
	 * @param e1 the fling event 1.
	 * @param e2 the fling event 2.
	 * @param velocityX the x velocity.
	 * @param velocityY the y velocity.
	 * @return whether the event was handled.
	 */
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1, e1, velocityX, velocityY);
	}

	/**
	 * Handles the scroll event.
	 * 
	 * @param e1 the scroll event 1.
	 * @param e2 the scroll event 2.
	 * @param distanceX the x distance.
	 * @param distanceY the y distance.
	 * @return whether the event was handled.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Deltas are fractions of the screen size, so the same drag distance means the same change
		// on any display.
		final Display display = activity.getWindowManager().getDefaultDisplay();
		final int widthPixels = display.getWidth();
		final int heightPixels = display.getHeight();
		// Vertical movement is tested first, so a diagonal drag past the threshold on both axes
		// changes only the volume. Upward drags (e1.y > e2.y) raise the volume.
		if (Math.abs(e1.getY() - e2.getY()) > scrollThreshold) {
			activity.adjustVolume((e1.getY() - e2.getY()) / heightPixels);
		} else if (Math.abs(e1.getX() - e2.getX()) > scrollThreshold) {
			// Movement to the right gives a positive delta, which seeks forward.
			activity.adjustSeek((e2.getX() - e1.getX()) / widthPixels);
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
