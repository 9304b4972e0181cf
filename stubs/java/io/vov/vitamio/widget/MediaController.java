package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import io.vov.vitamio.utils.StringUtils;

/**
 * Stand-in for the Vitamio library's media controller: a small working replacement written from
 * this app's callers, declared in XML. It finds its children by id name: mediacontroller_play_pause
 * (play/pause button; shows the drawables named mediacontroller_play / mediacontroller_pause when
 * they exist), mediacontroller_seekbar, mediacontroller_time_current, mediacontroller_time_total.
 * It is hidden when attached to a VideoView, shown when the video is prepared or the view is
 * touched, and hides again 3 s after being shown while the video plays. A tap on the play button
 * pauses a playing video; otherwise it calls the pre-play click listener if one is set, else plays.
 */
public class MediaController extends FrameLayout {

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface MediaPlayerOnPrePlayClickListener {
        void onPlayClick();
    }

    private static final int TIMEOUT = 3000;

    private VideoView player;
    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;
    private MediaPlayerOnPrePlayClickListener prePlayListener;
    private View playButton;
    private SeekBar seekBar;
    private TextView currentTime, totalTime;
    private boolean showing = true, live, dragging;

    private final Runnable hideTask = () -> {
        if (player != null && player.isPlaying()) {
            hide();
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (showing) {
                postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View child(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showing = getVisibility() == VISIBLE;
        playButton = child("mediacontroller_play_pause");
        seekBar = (SeekBar) child("mediacontroller_seekbar");
        currentTime = (TextView) child("mediacontroller_time_current");
        totalTime = (TextView) child("mediacontroller_time_total");
        if (playButton != null) {
            playButton.setOnClickListener(v -> {
                if (player != null && player.isPlaying()) {
                    doPause();
                } else if (prePlayListener != null) {
                    prePlayListener.onPlayClick();
                } else {
                    doPlay();
                }
            });
        }
        if (seekBar != null) {
            seekBar.setMax(1000);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    dragging = true;
                    removeCallbacks(hideTask);
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    dragging = false;
                    if (player != null && !live) {
                        player.seekTo(player.getDuration() * bar.getProgress() / 1000);
                    }
                    show();
                }
            });
        }
    }

    void setPlayer(VideoView player) {
        this.player = player;
    }

    public void setOnShownListener(OnShownListener l) {
        shownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        hiddenListener = l;
    }

    public void setMediaPlayerOnPrePlayClickListener(MediaPlayerOnPrePlayClickListener l) {
        prePlayListener = l;
    }

    /** A live stream cannot be sought and has no total time. */
    public void setIsLive(boolean live) {
        this.live = live;
        if (seekBar != null) {
            seekBar.setEnabled(!live);
        }
        if (totalTime != null && live) {
            totalTime.setText("");
        }
    }

    public void show() {
        if (!showing) {
            showing = true;
            setVisibility(VISIBLE);
            if (shownListener != null) {
                shownListener.onShown();
            }
        }
        removeCallbacks(progressTask);
        post(progressTask);
        removeCallbacks(hideTask);
        postDelayed(hideTask, TIMEOUT);
    }

    void hide() {
        removeCallbacks(hideTask);
        if (showing) {
            showing = false;
            setVisibility(INVISIBLE);
            if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        }
    }

    void toggle() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    public void doPlay() {
        if (player != null) {
            player.start();
        }
        show();
    }

    public void doPause() {
        if (player != null) {
            player.pause();
        }
        show();
    }

    /** Puts the button, the seek bar and the times in step with the player. */
    void refresh() {
        if (player == null) {
            return;
        }
        if (playButton instanceof ImageView) {
            int id = getResources().getIdentifier(player.isPlaying() ? "mediacontroller_pause"
                    : "mediacontroller_play", "drawable", getContext().getPackageName());
            if (id != 0) {
                ((ImageView) playButton).setImageResource(id);
            }
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBar != null && !dragging && duration > 0) {
            seekBar.setProgress((int) (position * 1000 / duration));
        }
        if (currentTime != null) {
            currentTime.setText(StringUtils.generateTime(position));
        }
        if (totalTime != null && !live) {
            totalTime.setText(StringUtils.generateTime(duration));
        }
    }
}
