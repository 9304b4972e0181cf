/*
 * Shows an online video's details and plays it, for both on-demand and live content. start()
 * passes an id and a type, and the type "channel" sets seekLocked, which marks the stream as live:
 * the seek bar is hidden, titles change and seeking is never restored. onCreate starts the detail
 * and URL loading tasks. preparePlayer checks the mobile-network setting, then either shows a
 * confirmation dialog or calls playVideos. Shared flags link the callbacks: fullscreen,
 * orientationAllowed and restoreOrientation for rotation; mobileApproved and mobileConfirmed for
 * the network gate; paused, resumeNeeded and lastPosition for the pause and resume cycle.
 */
package com.tortatix.bigeyevideo.ui.play;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplus.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.http.Downloader;
import com.tortatix.bigeyevideo.http.VideoBean;
import com.tortatix.bigeyevideo.ui.settings.SettingsManager;
import com.tortatix.bigeyevideo.utils.DebugLog;
import com.tortatix.bigeyevideo.utils.DeviceUtils;
import com.tortatix.bigeyevideo.utils.DeviceUtils.NetworkStatus;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ToastUtils;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ViewInject(value = R.layout.activity_video_detail)
public class VideoDetailActivity extends GesturePlayActivity {

    /**
     * Read by updateVideoInfo and updateDownloadButton; it comes from the "video_bean" extra when
     * supplied, and is otherwise null in the shown code.
     */
    VideoBean videoBean;

    Downloader downloader;

    VideoDetailLoadTask detailTask;

    VideoUrlLoadTask urlTask;

    String videoId;

    String videoType;

    private NetworkChangeReceiver networkReceiver;

    private AlertDialog mobileDialog;

    /**
     * True between onPause and onResume; onInfo reads it so that a buffering end does not restart
     * a paused screen.
     */
    private boolean paused;

    private OrientationEventListener orientationListener;

    /**
     * 跳转
     */
    public static void start(Context context, String id, String type) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("video_id", id);
        intent.putExtra("video_type", type);
        context.startActivity(intent);
    }

    /**
     * Lock state read from preferences in onCreate; the landscape layout mirrors it on
     * lockButton's selected state.
     */
    boolean locked;

    @ViewInject(value = R.id.framelayout_half_mediacontroller)
    MediaController halfMediaController;

    @ViewInject(value = R.id.mediacontroller_full)
    ImageButton fullscreenButton;

    @ViewInject(value = R.id.layout_bottom)
    RelativeLayout bottomLayout;

    @ViewInject(value = R.id.layout_loading)
    View loadingLayout;

    @ViewInject(value = R.id.load_rate)
    TextView loadRate;

    @ViewInject(value = R.id.mediacontroller_time_current)
    TextView timeCurrent;

    @ViewInject(value = R.id.mediacontroller_time_total)
    TextView timeTotal;

    @ViewInject(value = R.id.mediacontroller_seekbar)
    SeekBar seekBar;

    @ViewInject(value = R.id.tv_split)
    TextView splitText;

    @ViewInject(value = R.id.tv_time_current)
    TextView smallTimeCurrent;

    @ViewInject(value = R.id.tv_time_total)
    TextView smallTimeTotal;

    @ViewInject(value = R.id.layout_head)
    RelativeLayout headLayout;

    @ViewInject(value = R.id.layout_float_title)
    RelativeLayout floatTitleLayout;

    @ViewInject(value = R.id.float_left_btn)
    Button floatLeftButton;

    @ViewInject(value = R.id.float_title_tv)
    TextView floatTitleText;

    @ViewInject(value = R.id.btn_lock)
    Button lockButton;

    @ViewInject(value = R.id.tv_video_name)
    TextView videoNameText;

    @ViewInject(value = R.id.tv_play_info)
    TextView playInfoText;

    @ViewInject(value = R.id.layout_download)
    View downloadLayout;

    @ViewInject(value = R.id.tv_download)
    TextView downloadText;

    final String lockPrefName = "lock";

    final String lockKey = "is_lock";

    /**
     * 50 * 1024 = 51200, passed to setBufferSize in preparePlayer.
     */
    private final int bufferSize = 50 * 1024;

    /**
     * onResume attempts a restart only when this list is non-null.
     */
    List<String> playList = null;

    /**
     * Millisecond offset captured in onPause; onResume seeks to it for non-live video when it is
     * above 0.
     */
    long lastPosition = 0;

    /**
     * Set by onMobileDialogButtonClick; only playWithNetworkCheck consults it, and preparePlayer's
     * gate ignores it.
     */
    boolean mobileConfirmed = false;

    /**
     * When true, it skips the mobile-network dialog in both preparePlayer and
     * playWithNetworkCheck.
     */
    boolean mobileApproved = false;

    /**
     * Set on every onPause; onResume clears it once a restart is attempted, so it is retried at
     * most once per pause.
     */
    private boolean resumeNeeded = false;

    final void showMobileDialog(DialogInterface.OnClickListener confirmListener,
                                DialogInterface.OnClickListener cancelListener) {

        // The dialog is built once and reused, so listeners passed on later calls are not applied.
        // Later calls only re-show it if it is hidden.
        if (mobileDialog == null) {
            mobileDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.str_tips)
                    .setMessage(R.string.download_mobile_net_alert)
                    .setPositiveButton(R.string.str_continue,
                            new DialogWrapperListener(this, confirmListener))
                    .setNegativeButton(R.string.str_cancel, cancelListener).show();
        } else if (!mobileDialog.isShowing()) {
            mobileDialog.show();
        }
    }

    /**
     * Distinguishes the delayed finish request from the progress message with code 0 that onCreate
     * sends.
     */
    static final int MSG_FINISH = 1000;

    /**
     * The first message is sent in onCreate. stopPlaybackDelayed sends MSG_FINISH after 500 ms,
     * so the handler tells the two apart by message code.
     */
    Handler handler = new PlayProgressHandler(this);

    /**
     * Full-screen state toggled by enterFullscreen and exitFullscreen; handleBack and refresh
     * branch on it.
     */
    boolean fullscreen = false;

    /**
     * Set by refresh and handleBack before each explicit full-screen change.
     */
    boolean fullscreenRequested = false;

    /**
     * Cleared by enterFullscreen and set again by enterFullscreenLandscape.
     */
    boolean orientationAllowed = true;

    /**
     * Cleared by exitFullscreen and set again by exitFullscreenPortrait.
     */
    boolean restoreOrientation = true;

    /**
     * loadVideoInfo and loadVideoUrls use a local variable of the same name that shadows this
     * field.
     */
    public NetworkStatus networkStatus = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change re-applies the portrait or landscape layout.
        updateLayoutForOrientation(newConfig);
    }

    /**
     * 全屏切换布局
     */
    private void updateLayoutForOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomLayout.setVisibility(View.GONE);
            headLayout.setVisibility(View.GONE);
            floatTitleLayout.setVisibility(View.VISIBLE);
            // The size change is posted to the view's queue so it runs after the visibility
            // changes above.
            videoView.post(new FullscreenLayoutRunnable(this));

            lockButton.setSelected(locked);

        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.VISIBLE);
            floatTitleLayout.setVisibility(View.GONE);

            videoView.post(new DefaultLayoutRunnable(this));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ViewInjector.inject(this, this);

        videoView = (VideoView) findViewById(R.id.videoView);

        gestureEnabled = false;
        locked = ImageLoader2.getBoolean(this, lockPrefName, lockKey);

        videoId = getIntent().getStringExtra("video_id");
        videoType = getIntent().getStringExtra("video_type");
        videoBean = (VideoBean) getIntent().getSerializableExtra("video_bean");

        // videoType must be non-null, because equals is called on it here and again in
        // updateDownloadButton.
        if (videoType.equals("channel")) {
            seekLocked = true;
        } else {
            seekLocked = false;
        }

        downloader = new Downloader(this);

        initViews();

        if (seekLocked) {
            titleView.setText("正在直播");
        } else {
            titleView.setText("视频");
        }
        backButton.setBackgroundResource(R.drawable.btn_head_back);
        backButton.setOnClickListener(new ActivityClickListener(this));

        floatLeftButton.setOnClickListener(new LandscapeClickListener(this));
        lockButton.setOnClickListener(new VideoLockClickListener(this));

        if (seekLocked) {
            floatTitleText.setText("正在直播");
        } else {
            floatTitleText.setText("视频");
        }
        floatTitleLayout.setVisibility(View.GONE);

        halfMediaController.setOnShownListener(new VideoDetailShownListener(this));

        halfMediaController.setOnHiddenListener(new VideoDetailHiddenListener(this));
        halfMediaController.setIsLive(seekLocked);

        halfMediaController.setMediaPlayerOnPrePlayClickListener(new VideoDetailPlayClickListener(this));

        // Live streams cannot seek, so the separator is blanked and the seek bar is hidden but
        // still takes up its space.
        if (seekLocked) { //如果为直播
            splitText.setText("");
            seekBar.setVisibility(View.INVISIBLE);
        }
        // This call can run before videoBean exists and then shows the greyed style;
        // updateVideoInfo calls it again once details are set.
        updateDownloadButton();
        fullscreenButton.setOnClickListener(new RefreshClickListener(this));
        downloadLayout.setOnClickListener(new DownloadClickListener(this));

        // The listener is enabled here and disabled in onDestroy.
        orientationListener = new VideoDetailOrientationListener(this, this);
        orientationListener.enable();

        // A VideoBean passed in the intent skips the detail request. Play URLs are requested
        // either way.
        if (videoBean != null) {
            updateVideoInfo();
        } else {
            loadVideoInfo();
        }
        // The URL request runs even when the library check below fails.
        loadVideoUrls();

        if (!LibsChecker.checkVitamioLibs(this)) {
            DebugLog.showVitamioError();
        } else {
            // Message code 0 starts the progress handler; only MSG_FINISH is used for the delayed
            // finish.
            handler.sendEmptyMessage(0);
            if (seekLocked) {
                titleView.setText("正在直播");
                floatTitleText.setText("正在直播");
                playInfoText.setVisibility(View.INVISIBLE);
            } else {
                titleView.setText("视频");
                floatTitleText.setText("视频");
                playInfoText.setVisibility(View.VISIBLE);
            }
            Configuration configuration = this.getResources().getConfiguration();
            // Starting already in landscape fires no configuration change, so the landscape layout
            // is applied here directly.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                updateLayoutForOrientation(configuration);
            }
            IntentFilter filter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);

            try {
                // Guarded so that only one receiver is registered; any exception during
                // registration is swallowed.
                if (networkReceiver == null) {
                    networkReceiver = new NetworkChangeReceiver(this);
                    registerReceiver(networkReceiver, filter);
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (networkReceiver != null) {
            // The receiver is unregistered and nulled, so a second pass cannot unregister it
            // again.
            this.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // The overlay is shown on every buffering start, but playback is paused only if it
                // was running.
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                loadRate.setText("");
                loadingLayout.setVisibility(View.VISIBLE);
                LogUtils.e("Rowan", "MEDIA_INFO_BUFFERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Resuming goes through the network gate, and only while the activity is not
                // paused.
                if (!paused) {
                    playWithNetworkCheck();
                }
                loadingLayout.setVisibility(View.GONE);
                LogUtils.e("Rowan", "MEDIA_INFO_BUFFERING_END");
                break;
            default:
                break;
        }
        return true;
    }

    final void playWithNetworkCheck() {
        NetworkStatus networkstatus = DeviceUtils.getNetworkStatus(this);
        SettingsManager settings = SettingsManager.getInstance(this);
        // The dialog appears only on a mobile network when the setting forbids mobile viewing and
        // neither flag is set. For example, on mobile with the setting off and both flags false,
        // the dialog shows; on Wi-Fi, doPlay runs at once.
        if (networkstatus == NetworkStatus.MOBILE
                && !settings.isWatchOverMobile()
                && !mobileApproved
                && !mobileConfirmed) {
            showMobileDialog(new VideoDetailResumeClickListener(this),
                    new EmptyDialogClickListener(this));
        } else {
            halfMediaController.doPlay();
        }
    }

    /**
     * 切换全屏
     */
    final void refresh() {
        // Marks the change as explicit, then toggles: not full screen enters it, full screen
        // leaves it.
        fullscreenRequested = true;
        if (!fullscreen) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    /**
     * 准备播放
     */
    final void preparePlayer(List<String> paths) {
        SettingsManager settings = SettingsManager.getInstance(this);
        // This gate ignores mobileConfirmed, and cancelling it uses FinishClickListener instead of
        // an empty listener.
        if (NetworkStatus.MOBILE == DeviceUtils.getNetworkStatus(this)
                && !settings.isWatchOverMobile()
                && !mobileApproved) {
            showMobileDialog(new VideoUrlChoiceListener(this, paths),
                    new FinishClickListener(this));
        } else {
            playVideos(paths);
        }
        // The setup below runs even while the dialog is pending, so listeners are attached before
        // the user answers.
        videoView.setBufferSize(bufferSize);
        videoView.setMediaController(halfMediaController);
        videoView.requestFocus();
        videoView.setOnInfoListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
        videoView.setOnSeekCompleteListener(new SeekCompleteListener(this));
    }

    @Override
    protected void onPause() {
        LogUtils.e("Rowan", "onPause");
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        super.onPause();
        paused = true;
        if (videoView != null) {
            // The position is read before stopPlayback ends the session; onResume uses it.
            lastPosition = videoView.getCurrentPosition();
            videoView.stopPlayback();
        }
        resumeNeeded = true;
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(getClass().getSimpleName());

        super.onResume();
        paused = false;
        try {
            if (resumeNeeded) {
                // A restart needs a stopped view and a known play list.
                if (videoView != null && !videoView.isPlaying() && playList != null) {
                    resumeNeeded = false;
                    // If the stream is still buffering, it stays paused with the overlay shown
                    // until onInfo reports buffering end.
                    if (videoView.isBuffering()) {
                        videoView.pause();
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadRate.setText("");
                    } else if (DeviceUtils.getNetworkStatus(this) != NetworkStatus.NO_NET_WORK) {
                        // Live streams never seek. An offset of 0 plays from the start.
                        if (!seekLocked && lastPosition > 0) {
                            videoView.seekTo(lastPosition);
                        }
                        videoView.start();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the restart is only printed, and the screen stays as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only outside full screen does it stop playback and
        // request the delayed finish.
        handleBack();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        loadRate.setText(percent + "%");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtils.e("Rowan", "onStop");
        super.onStop();
    }

    /**
     * 修改播放时间文本位置
     */
    private void setTimeViewsVisible(boolean visible) {
        // true shows the large time views and the separator and hides the small pair; false does
        // the reverse. exitFullscreen passes true and enterFullscreen passes false.
        if (visible) {
            timeCurrent.setVisibility(View.VISIBLE);
            timeTotal.setVisibility(View.VISIBLE);
            splitText.setVisibility(View.VISIBLE);

            smallTimeCurrent.setVisibility(View.INVISIBLE);
            smallTimeTotal.setVisibility(View.INVISIBLE);
        } else {
            timeCurrent.setVisibility(View.INVISIBLE);
            timeTotal.setVisibility(View.INVISIBLE);
            splitText.setVisibility(View.INVISIBLE);

            smallTimeCurrent.setVisibility(View.VISIBLE);
            smallTimeTotal.setVisibility(View.VISIBLE);
        }
    }

    final void updateDownloadButton() {
        // Live streams cannot be cached, so the download area is hidden.
        if (videoType.equals("channel")) {
            downloadLayout.setVisibility(View.INVISIBLE);
        } else {
            // For non-channel types, videoId must parse as a long, or parseLong throws
            // NumberFormatException.
            boolean isDownloading = DownloadManager.getInstance(this).isDownloading(Long.parseLong(videoId));
            boolean isDownloaded = DownloadManager.getInstance(this).isDownloaded(Long.parseLong(videoId));
            // Precedence: downloaded shows "已下载", even while a download is also reported;
            // downloading alone shows "正在缓存"; otherwise a loaded videoBean gives the active style
            // and a missing one the greyed style.
            if (isDownloading) {
                downloadLayout.setBackgroundColor(getResources().getColor(R.color.bg_already_download));
                downloadText.setText("正在缓存");
                downloadText.setCompoundDrawables(null, null, null, null);
                downloadText.setTextColor(getResources().getColor(R.color.text_already_download));
                if (isDownloaded) {
                    downloadLayout.setBackgroundColor(getResources().getColor(R.color.bg_already_download));
                    downloadText.setText("已下载");
                    downloadText.setCompoundDrawables(null, null, null, null);
                    downloadText.setTextColor(getResources().getColor(R.color.text_already_download));
                }
            } else if (isDownloaded) {
                downloadLayout.setBackgroundColor(getResources().getColor(R.color.bg_already_download));
                downloadText.setText("已下载");
                downloadText.setCompoundDrawables(null, null, null, null);
                downloadText.setTextColor(getResources().getColor(R.color.text_already_download));
            } else if (videoBean != null) {
                downloadLayout.setBackgroundResource(R.drawable.btn_download_selector);
                downloadText.setText(R.string.str_cache_video);
                downloadText.setTextColor(getResources().getColor(R.color.white));
            } else {
                downloadLayout.setBackgroundColor(getResources().getColor(R.color.bg_already_download));
                downloadText.setText(R.string.str_cache_video);
                downloadText.setTextColor(getResources().getColor(R.color.text_already_download));
            }
        }
    }

    /**
     * 更新视频信息
     */
    final void updateVideoInfo() {
        if (videoBean != null) {
            updateDownloadButton();
            floatTitleText.setText(videoBean.getName());
            videoNameText.setText(videoBean.getName());
            // Builds the info line; for example, 1200 plays and a date give "1200次播放" followed by
            // five spaces and the date.
            StringBuilder builder = new StringBuilder();
            builder.append(videoBean.getPlayTimes());
            builder.append("次播放").append("     ").append(videoBean.getDate());
            playInfoText.setText(builder.toString());
        }
    }

    /**
     * 返回
     */
    final void handleBack() {
        if (fullscreen) {
            fullscreenRequested = true;
            exitFullscreen();
        } else {
            stopPlaybackDelayed();
        }
    }

    /**
     * 延时结束
     */
    final void stopPlaybackDelayed() {
        if (videoView != null) {
            // Playback is stopped at once; the finish itself waits for the delayed message.
            videoView.stopPlayback();
        }

        // The 500 ms delay gives stopPlayback time before the handler acts.
        handler.sendEmptyMessageDelayed(MSG_FINISH, 500);
    }

    /**
     * 进入全屏
     */
    final void enterFullscreen() {
        // Forces landscape and the full-screen flag, and enables gestures. Automatic rotation is
        // blocked until enterFullscreenLandscape sets orientationAllowed again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullscreen = true;
        gestureEnabled = true;
        orientationAllowed = false;
        setTimeViewsVisible(false);
    }

    /**
     * 退出全屏
     **/
    final void exitFullscreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullscreen = false;
        gestureEnabled = false;
        // Automatic rotation stays blocked until exitFullscreenPortrait sets restoreOrientation
        // again.
        restoreOrientation = false;
        setTimeViewsVisible(true);
    }

    /**
     * 转到竖屏后，恢复自动横屏
     */
    final void exitFullscreenPortrait() {
        restoreOrientation = true;
    }

    /**
     * 转到横屏后，恢复自动竖屏
     */
    final void enterFullscreenLandscape() {
        orientationAllowed = true;
    }

    /**
     * 同意使用移动网络播放
     */
    final void onMobileDialogButtonClick() {
        mobileConfirmed = true;
    }

    /**
     * 不用移动网络播放：保持暂停，隐藏加载界面
     */
    final void cancelMobilePlay() {
        // Only hides the overlay; nothing restarts the player.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 视频信息加载
     */
    final void loadVideoInfo() {
        NetworkStatus networkStatus = DeviceUtils.getNetworkStatus(this);
        // With no network, the name is blanked and a toast is shown; no request is made.
        if (NetworkStatus.NO_NET_WORK == networkStatus) {
            videoNameText.setText("");
            ToastUtils.getInstance(this).show(R.string.str_no_net_work);
        } else {
            // Any previous task that is still running is cancelled, so only the newest request
            // remains active.
            if (detailTask != null && !detailTask.isCancelled()) {
                detailTask.cancel(true);
                detailTask = null;
            }
            detailTask = new VideoDetailLoadTask(this);
            detailTask.execute();
        }
    }

    final void clearVideoName() {
        videoNameText.setText("");
    }

    final void loadVideoUrls() {
        NetworkStatus networkStatus = DeviceUtils.getNetworkStatus(this);
        if (NetworkStatus.NO_NET_WORK == networkStatus) {
            // With no network, the loading overlay is hidden and no URL request is made.
            loadingLayout.setVisibility(View.GONE);
            ToastUtils.getInstance(this).show(R.string.str_no_net_work);
        } else {
            if (urlTask != null && !urlTask.isCancelled()) {
                urlTask.cancel(true);
                urlTask = null;
            }
            urlTask = new VideoUrlLoadTask(this);
            urlTask.execute();
        }
    }

    /**
     * 播放视频
     *
     * @param paths 播放地址列表
     */
    final void playVideos(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            // Several URLs go to setVideoURIs along with the cache directory.
            if (paths.size() > 1) {
                String[] list = paths.toArray(new String[paths.size()]);
                videoView.setVideoURIs(list, getCacheDir().toString());
            } else {
                String url = paths.get(0);
                // A single empty URL shows the URL-failure toast instead of playing.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.getInstance(this).show(R.string.str_get_video_url_failure);
                } else {
                    // Live streams are opened with setVideoURI plus a referer header; on-demand
                    // video uses setVideoPath.
                    if (seekLocked) {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("referer", "http://www.player.example");
                        videoView.setVideoURI(Uri.parse(url), headers);
                    } else {
                        videoView.setVideoPath(url);
                    }
                }
            }
        } else {
            // A null or empty list only shows a toast.
            Toast.makeText(this, "视频播放地址为空！", Toast.LENGTH_SHORT).show();
        }
    }
}
