/*
 * Plays a list of video paths handed in through the intent, inside a gesture-capable player
 * screen. start() puts the title and path list into the intent. onCreate reads them back, fills
 * the annotated views, and attaches the controller listeners. It then gives the paths to the
 * VideoView, as one path or as a multi-URI list. onInfo and onBufferingUpdate drive the loading
 * overlay while data buffers. onPause saves the playback position, and onRestart seeks back to it.
 */
package com.tortatix.bigeyevideo.ui.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.utils.DebugLog;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ViewInject(value = R.layout.activity_local_play)
public class LocalPlayActivity extends GesturePlayActivity {

    @ViewInject(value = R.id.layout_loading)
    View loadingLayout;

    @ViewInject(value = R.id.load_rate)
    TextView loadRate;

    @ViewInject(value = R.id.layout_head)
    RelativeLayout headLayout;

    private String title;

    private ArrayList<String> pathList;

    private long lastPosition = 0;

    @ViewInject(value = R.id.framelayout_local_mediacontroller)
    MediaController mediaController;

    /**
     * 跳转
     */
    public static void start(Context context, String title, List<String> pathList) {
        Intent intent = new Intent(context, LocalPlayActivity.class);
        intent.putExtra("title", title);
        // onCreate casts this extra back to ArrayList, so callers must pass an ArrayList or that
        // cast fails.
        intent.putExtra("pathlist", (Serializable) pathList);
        context.startActivity(intent);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffered percentage is shown as text; for example, 42 becomes "42%".
        loadRate.setText(percent + "%");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills every @ViewInject field, so it must run before any of them is used below.
        ViewInjector.inject(this, this);

        videoView = (VideoView) findViewById(R.id.videoView);

        title = getIntent().getStringExtra("title");
        pathList = (ArrayList<String>) getIntent().getSerializableExtra(
                "pathlist");

        // Runs before backButton and titleView are touched on the next lines.
        initViews();

        backButton.setBackgroundResource(R.drawable.btn_head_back);
        backButton.setOnClickListener(new LocalBackClickListener(this));

        titleView.setText(title);

        mediaController
                .setOnShownListener(new LocalPlayShownListener(this));

        mediaController.setOnHiddenListener(new LocalPlayHiddenListener(this));

        mediaController.setMediaPlayerOnPrePlayClickListener(new LocalPlayClickListener(this));

        // Playback is wired only when the native libraries check passes and at least one path
        // exists; otherwise no player listeners are attached.
        if (!LibsChecker.checkVitamioLibs(this)) {
            DebugLog.showVitamioError();
        } else if (pathList == null || pathList.size() == 0) {
            Toast.makeText(this, "播放地址为空!", Toast.LENGTH_LONG).show();
        } else {
            if (pathList != null && pathList.size() > 0) {
                // Several paths go to setVideoURIs together with the cache directory; for example,
                // three paths become a three-element array. A single path is played directly.
                if (pathList.size() > 1) {
                    String[] list = pathList.toArray(new String[pathList.size()]);
                    videoView.setVideoURIs(list, getCacheDir().toString());
                } else {
                    videoView.setVideoPath(pathList.get(0));
                }
            }
            videoView.setMediaController(mediaController);

            videoView.requestFocus();

            videoView.setOnInfoListener(this);
            videoView.setOnBufferingUpdateListener(this);

            videoView
                    .setOnPreparedListener(new LocalPreparedListener(this));

            videoView.setOnCompletionListener(new LocalCompletionListener(this));

        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Pauses and shows the overlay only if playback was running, so a buffering event
                // while already paused changes nothing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    loadRate.setText("");
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Buffering end restarts playback and briefly shows the controller, whatever state
                // playback was in before.
                videoView.start();
                loadingLayout.setVisibility(View.GONE);
                mediaController.show();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Ends the analytics page session, keyed by the simple class name; onResume starts it
        // under the same key.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            // The position is taken after pausing, so onRestart can resume from the same
            // millisecond offset.
            lastPosition = videoView.getCurrentPosition();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoView != null && !videoView.isPlaying()) {
            loadRate.setText("");
            // Playback starts first and then seeks to the offset saved in onPause.
            videoView.start();
            videoView.seekTo(lastPosition);
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(getClass().getSimpleName());

        super.onResume();
    }
}
