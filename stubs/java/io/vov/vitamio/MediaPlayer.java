package io.vov.vitamio;

import android.os.SystemClock;

/**
 * Stand-in for the Vitamio library's media player: a small working replacement written from this
 * app's callers. It decodes nothing: it is a playback clock whose position advances with elapsed
 * time (times the playback speed) while playing, up to a duration given when the source is opened.
 */
public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    private final long duration;
    private long position, startedAt;
    private float speed = 1f;
    private boolean playing;

    public MediaPlayer(long duration) {
        this.duration = duration;
    }

    public void start() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void seekTo(long msec) {
        position = Math.max(0, Math.min(duration, msec));
        startedAt = SystemClock.uptimeMillis();
    }

    public void setPlaybackSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Wall-clock milliseconds until the end at the current speed. */
    public long getTimeLeft() {
        return (long) ((duration - getCurrentPosition()) / speed);
    }
}
