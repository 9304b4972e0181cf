package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for the Vitamio library's video view: a small working replacement written from this
 * app's callers. It decodes and fetches nothing and draws a black frame. Opening a path, URI or
 * list of segment URIs prepares a clock-driven MediaPlayer: prepared, buffering start, buffering
 * 100% and buffering end are reported in turn, then the position advances with elapsed time while
 * playing and completion is reported at the end. Since nothing is decoded, each source counts as
 * a fixed length: the system property io.vov.vitamio.duration in milliseconds, 10 minutes by
 * default (segments add up). After stopPlayback, start() or seekTo() reopen the same source.
 */
public class VideoView extends View {

    private static final long SOURCE_LENGTH = Long.getLong("io.vov.vitamio.duration", 10 * 60 * 1000L);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int sourceCount;
    private MediaPlayer player;
    private MediaController controller;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private boolean buffering, completed, startWanted;
    private long seekWanted = -1;

    private final Runnable prepareTask = this::prepare;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            if (player.getTimeLeft() > 0) {
                handler.postDelayed(this, Math.min(1000, player.getTimeLeft()));
            } else {
                player.pause();
                completed = true;
                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
            }
            refreshController();
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        open(1);
    }

    /** The headers would go with the request; nothing is requested here. */
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        open(1);
    }

    /** The segments play one after another as one video; cacheDir would hold their data. */
    public void setVideoURIs(String[] uris, String cacheDir) {
        open(uris.length);
    }

    private void open(int sources) {
        stopPlayback();
        sourceCount = sources;
        seekWanted = -1;
        reopen();
    }

    private void reopen() {
        if (sourceCount > 0) {
            handler.removeCallbacks(prepareTask);
            handler.post(prepareTask);
        }
    }

    private void prepare() {
        player = new MediaPlayer(SOURCE_LENGTH * sourceCount);
        if (seekWanted >= 0) {
            player.seekTo(seekWanted);
            seekWanted = -1;
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(player);
        }
        buffering = true;
        info(MediaPlayer.MEDIA_INFO_BUFFERING_START);
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(player, 100);
        }
        buffering = false;
        info(MediaPlayer.MEDIA_INFO_BUFFERING_END);
        if (startWanted) {
            start();
        }
        if (controller != null) {
            controller.show();
        }
    }

    private void info(int what) {
        if (infoListener != null) {
            infoListener.onInfo(player, what, 0);
        }
    }

    private void refreshController() {
        if (controller != null) {
            controller.refresh();
        }
    }

    public void setBufferSize(int bufferSize) {
        // nothing is buffered
    }

    /** Layout 0 = original size, 1 = scaled; the black frame simply fills the view. */
    public void setVideoLayout(int layout, float aspectRatio) {
        requestLayout();
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
        controller.setPlayer(this);
        controller.hide();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        bufferingListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void start() {
        if (player == null) {
            startWanted = true;
            reopen();
            return;
        }
        completed = false;
        player.start();
        handler.removeCallbacks(tick);
        handler.post(tick);
        refreshController();
    }

    public void pause() {
        startWanted = false;
        if (player != null) {
            player.pause();
        }
        refreshController();
    }

    /** A seek after completion starts playing again from the new position. */
    public void seekTo(long msec) {
        if (player == null) {
            seekWanted = msec;
            reopen();
            return;
        }
        boolean restart = completed;
        player.seekTo(msec);
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(player);
        }
        if (restart) {
            start();
        }
        refreshController();
    }

    public void stopPlayback() {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(tick);
        player = null;
        buffering = false;
        completed = false;
        startWanted = false;
        refreshController();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isCompletion() {
        return completed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
    }

    /** A touch shows or hides the controller; the touch itself is left to the activity. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && controller != null && player != null) {
            controller.toggle();
        }
        return false;
    }
}
