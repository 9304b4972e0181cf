package com.tortatix.bigeyevideo.ui.play;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tortatix.bigeyevideo.ui.BaseActivity;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.widget.VideoView;

/**
 * The gesture play.
 * 
 *
 */
class GesturePlayActivity extends BaseActivity implements
		OnBufferingUpdateListener, OnInfoListener {
	
	/** The start volume. */
	private int startVolume = -1;
	
	/** The start position. */
	private long startPosition = -1;
	
	/** The audiomanager. */
	private AudioManager audioManager;
	
	/** The gesturedetector. */
	private GestureDetector gestureDetector;
	
	/** The videoview. */
	VideoView videoView;
	
	/** Whether gesture is enabled. */
	protected boolean gestureEnabled = true;
	
	/** Whether seek is locked. */
	protected boolean seekLocked = false;

	/**
	 * Initializes the activity.
	 * 
	 * @param savedInstanceState
	 *            the bundle.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The gesture detector below calls back into this activity, so it must be built only after
		// the audio manager and the max volume are set.
		super.onCreate(savedInstanceState);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Volume gestures are scaled to this maximum, so one full screen-height drag spans the
		// whole volume range.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		gestureDetector = new GestureDetector(this, new GestureSeekListener(
				this));
	}

	/**
	 * Handles the touch event.
	 * 
	 * @param event
	 *            the touch event.
	 * @return whether the touch event is triggered.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the detector consumes the event, the touch-up reset below is skipped for that
		// event.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}

		/** Handles touch up: resets the start values and applies the pending seek */
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// A drag ends on ACTION_UP. Clearing the start values makes the next drag re-read the
		// current volume and position.
		case MotionEvent.ACTION_UP:
			startVolume = -1;
			startPosition = -1;
			// A seek is applied only once, on release, not on every scroll step. A pending value
			// of 0 is treated as "no seek", so a drag that clamps to the very start does not seek.
			if (pendingSeek > 0) {
				videoView.seekTo(pendingSeek);
			}
			pendingSeek = 0;
			break;
		}
		return super.onTouchEvent(event);
	}

	/** The max volume of audio manager. */
	private int maxVolume;
	
	/** The pending seek time. */
	private long pendingSeek = 0;

	/**
	 * Adjust the volume.
	 * 
	 * @param delta the delta of volume as a fraction of the max volume. 
	 */
	protected final void adjustVolume(float delta) {
		if (!gestureEnabled) {
			return;
		}

		// -1 marks "no drag in progress". The volume is read once per drag, so each delta is
		// measured from where the drag began.
		if (startVolume == -1) {// The start volume of video played each time.
			startVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (startVolume < 0)
				startVolume = 0; // Smaller than zero is invalid.
		}

		// Example: with max 15, start 5 and delta 0.4, volume is (int)6.0 + 5 = 11. The cast
		// truncates toward zero before the clamp to [0, max].
		int volume = (int) (maxVolume * delta) + startVolume;
		if (volume > maxVolume) {
			volume = maxVolume;
		} else if (volume < 0) {
			volume = 0;
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	/**
	 * Adjust the seek.
	 * 
	 * @param delta the delta of time as a fraction of the duration.
	 */
	protected final void adjustSeek(float delta) {
		// A locked seek leaves any earlier pending seek unchanged.
		if (!gestureEnabled || seekLocked)
			return;

		// The position is captured once per drag, so each delta is relative to where the drag
		// began and does not pile up.
		if (startPosition == -1) {
			startPosition = videoView.getCurrentPosition();
		}
		long duration = videoView.getDuration();
		// Example: start 30000 ms, duration 600000 ms and delta 0.1 give 90000 ms, which is then
		// clamped to [0, duration].
		long position = (long) (startPosition + duration * delta);
		if (position > duration) {
			position = duration;
		} else if (position < 0) {
			position = 0;
		}
		pendingSeek = position;
	}

	/**
	 * The buffer update listener.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Handles the info.
	 * 
	 * @param mp the media player.
	 * @param what the what ID.
	 * @param extra the extra ID.
	 * @return whether the callback is handled.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
