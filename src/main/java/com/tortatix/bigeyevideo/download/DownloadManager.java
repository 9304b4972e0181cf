package com.tortatix.bigeyevideo.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.Downloader;
import com.tortatix.bigeyevideo.http.VideoDownloadBean;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.utils.DownloadUrlUtils;
import com.tortatix.bigeyevideo.utils.FileUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.tortatix.bigeyevideo.download.DownloadRequest.STATUS_COMPLETE;
import static com.tortatix.bigeyevideo.download.DownloadRequest.STATUS_ERROR;
import static com.tortatix.bigeyevideo.download.DownloadRequest.STATUS_IDLE;
import static com.tortatix.bigeyevideo.download.DownloadRequest.STATUS_PAUSE;
import static com.tortatix.bigeyevideo.download.DownloadRequest.STATUS_START;

/**
 * Downloads videos one at a time on a background thread into FileUtil.cacheDir/&lt;id&gt;/. The
 * requests are kept in the database, so a new instance (after release() or a process restart)
 * finds them again and goes on with those that were waiting or running.
 */
public class DownloadManager {
    /**
     * Event codes for notifyListeners. Any value other than PROGRESS, STATUS or DELAYED is
     * delivered as onDownloadComplete.
     */
    private static final int PROGRESS = 0;
    private static final int STATUS = 1;
    private static final int DELAYED = 2;
    private static final int COMPLETE = 3;

    /**
     * Shared by all instances, so the download of a released instance ends before one of a new
     * instance begins.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static DownloadManager instance;

    private final Context context;
    private final RuntimeExceptionDao<DownloadRequest, Long> dao;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A synchronized map still needs a lock on the map itself while iterating, as getRequests()
     * and select() take.
     */
    private final Map<Long, DownloadRequest> requests = Collections.synchronizedMap(new LinkedHashMap<Long, DownloadRequest>());
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    /**
     * The requests the last pauseAll() stopped, for resumeAll().
     */
    private final List<DownloadRequest> pausedByAll = new ArrayList<DownloadRequest>();
    /**
     * Volatile so the download thread sees release() between reads without taking a lock.
     */
    private volatile boolean released;
    /**
     * Start and byte count of the current speed measurement (download thread only).
     */
    private long tickTime;
    private long tickBytes;

    private DownloadManager(Context context) {
        this.context = context;
        dao = DatabaseHelper.getInstance(context).getRuntimeExceptionDao(DownloadRequest.class);
        for (DownloadRequest request : dao.queryForAll()) {
            requests.put(request.id, request);
            // Waiting requests, and running ones whose process was killed or whose instance was
            // released, are queued again. Paused, failed and complete ones keep their status.
            if (STATUS_IDLE.equals(request.downloadStatus) || STATUS_START.equals(request.downloadStatus)) {
                queue(request);
            }
        }
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton never holds on to an
            // activity.
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Adds and starts the download of a video; false when the video is already known. If its
     * download failed, a dialog offers to start it again, and retryListener hears the answer.
     */
    public boolean addDownload(Context activity, Long videoId, String title, String imageUrl,
            final DialogInterface.OnClickListener retryListener) {
        final DownloadRequest known = requests.get(videoId);
        // Any known video returns false. Only a failed one gets the retry dialog; paused, running
        // or complete ones get nothing.
        if (known != null) {
            if (STATUS_ERROR.equals(known.downloadStatus)) {
                new AlertDialog.Builder(activity).setTitle(R.string.str_tips)
                        .setMessage("视频缓存失败，是否重新缓存？")
                        .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(known);
                                // retryListener hears both buttons; the positive button first
                                // queues the download again.
                                retryListener.onClick(dialog, which);
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, retryListener).show();
            }
            return false;
        }
        DownloadRequest request = new DownloadRequest();
        request.id = videoId;
        request.title = title;
        request.videoImageUrl = imageUrl;
        requests.put(videoId, request);
        // The row is created before queue(), whose dao.update() needs an existing row.
        dao.create(request);
        queue(request);
        return true;
    }

    /**
     * All known requests by video id.
     */
    public Map<Long, DownloadRequest> getDownloadRequests() {
        // Returns the live map, not a copy; callers must lock it while iterating.
        return requests;
    }

    /**
     * The requests waiting or running.
     */
    public List<DownloadRequest> getRequests() {
        List<DownloadRequest> list = new ArrayList<DownloadRequest>();
        synchronized (requests) {
            for (DownloadRequest request : requests.values()) {
                if (STATUS_IDLE.equals(request.downloadStatus) || STATUS_START.equals(request.downloadStatus)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    public List<DownloadRequest> getCompletedRequests() {
        return select(true);
    }

    public List<DownloadRequest> getCachedRequests() {
        return select(true);
    }

    public List<DownloadRequest> getDownloadingRequests() {
        return select(false);
    }

    public List<DownloadRequest> getCachingRequests() {
        return select(false);
    }

    private List<DownloadRequest> select(boolean complete) {
        List<DownloadRequest> list = new ArrayList<DownloadRequest>();
        synchronized (requests) {
            for (DownloadRequest request : requests.values()) {
                // Compares against the flag: true picks complete requests, and false picks every
                // other status, including paused and failed.
                if (STATUS_COMPLETE.equals(request.downloadStatus) == complete) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    /**
     * Known and not complete.
     */
    public boolean isDownloading(long id) {
        DownloadRequest request = requests.get(id);
        return request != null && !STATUS_COMPLETE.equals(request.downloadStatus);
    }

    public boolean isDownloaded(long id) {
        DownloadRequest request = requests.get(id);
        return request != null && STATUS_COMPLETE.equals(request.downloadStatus);
    }

    /**
     * Starts a paused or failed download again, from where it stopped.
     */
    public synchronized void startDownload(DownloadRequest request) {
        // Synchronized on this, as the start check in download() is, so a status change and that
        // check never interleave.
        if (STATUS_PAUSE.equals(request.downloadStatus) || STATUS_ERROR.equals(request.downloadStatus)) {
            queue(request);
        }
    }

    /**
     * Pauses a waiting or running download; a running one stops after its current read.
     */
    public synchronized void pauseDownload(DownloadRequest request) {
        if (STATUS_IDLE.equals(request.downloadStatus) || STATUS_START.equals(request.downloadStatus)) {
            // The running thread sees this volatile status through isRunning() and stops after its
            // current read. DELAYED tells listeners the stop has not happened yet.
            request.downloadStatus = STATUS_PAUSE;
            dao.update(request);
            notifyListeners(request, DELAYED);
        }
    }

    public synchronized void startAll() {
        // startDownload() skips waiting and running requests, so only the paused and failed ones
        // are queued.
        for (DownloadRequest request : getDownloadingRequests()) {
            startDownload(request);
        }
    }

    public synchronized void pauseAll() {
        // Cleared first, so resumeAll() restarts only what the latest pauseAll() stopped.
        // Downloads that were already paused are not recorded and stay paused.
        pausedByAll.clear();
        pausedByAll.addAll(getRequests());
        for (DownloadRequest request : pausedByAll) {
            pauseDownload(request);
        }
    }

    /**
     * Starts again what the last pauseAll() paused.
     */
    public synchronized void resumeAll() {
        for (DownloadRequest request : pausedByAll) {
            startDownload(request);
        }
        pausedByAll.clear();
    }

    /**
     * Stops the downloads, forgets the requests and deletes their folders.
     */
    public synchronized void removeRequests(List<DownloadRequest> list) {
        // Taken out of pausedByAll so that resumeAll() cannot queue a deleted request.
        pausedByAll.removeAll(list);
        for (DownloadRequest request : list) {
            requests.remove(request.id);
            // stops its download
            request.downloadStatus = STATUS_PAUSE;
            dao.delete(request);
            // Both roots are tried because the files may be under either one. With no external
            // storage the two are the same dir.
            FileUtil.deleteFile(new File(FileUtil.cacheDir, String.valueOf(request.id)));
            FileUtil.deleteFile(new File(FileUtil.secondaryCacheDir, String.valueOf(request.id)));
        }
    }

    public void registerListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stops this instance's download and lets go of the database; the saved statuses stay, so the
     * next getInstance() makes a new instance that goes on with them.
     */
    public void release() {
        synchronized (DownloadManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        // The running download sees released through isRunning() and ends its loop. Its saved
        // status stays start, so the next instance queues it again.
        released = true;
        // Balances the helper taken in the constructor through DatabaseHelper.getInstance().
        OpenHelperManager.releaseHelper();
    }

    /**
     * Marks the request waiting and hands it to the download thread.
     */
    private void queue(final DownloadRequest request) {
        // Failed and paused requests also become idle here. download() runs only idle requests, so
        // a request queued twice runs once: the second task finds it started or complete.
        request.downloadStatus = STATUS_IDLE;
        dao.update(request);
        notifyListeners(request, STATUS);
        // The single thread downloads queued requests one at a time, in the order they were
        // queued.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
    }

    private boolean isRunning(DownloadRequest request) {
        return !released && STATUS_START.equals(request.downloadStatus);
    }

    /**
     * Runs on the download thread: gets the urls on first use, then fetches the files in order.
     */
    private void download(DownloadRequest request) {
        synchronized (this) {
            // paused, removed or queued twice meanwhile
            if (released || !STATUS_IDLE.equals(request.downloadStatus)) {
                return;
            }
            // Set under the lock. A pauseDownload() that comes after this is seen by isRunning()
            // at the next read.
            request.downloadStatus = STATUS_START;
        }
        dao.update(request);
        notifyListeners(request, STATUS);
        try {
            // The urls are asked for once and saved with the request by the later dao.update(), so
            // a resumed download reuses them.
            if (request.downloadUrls == null) {
                ZHResponse<VideoDownloadBean> rsp = new Downloader(context).getVideoDownload(String.valueOf(request.id), "video");
                if (rsp == null || rsp.getCode() != 0 || rsp.getContent() == null || rsp.getContent().getDownloadUrls() == null) {
                    throw new IOException("no download urls for " + request.id);
                }
                request.downloadUrls = new ArrayList<String>(rsp.getContent().getDownloadUrls());
                // The API's size is only an estimate; on completion it is replaced by the bytes on
                // disk.
                request.allTotalSize = rsp.getContent().getSize();
            }
            List<String> paths = DownloadUrlUtils.getPlayUrl(request);
            // Recounted from the files on disk, so bytes written before a pause or crash still
            // count. Example: files of 3000000 and 1500000 bytes give 4500000.
            request.allDownloadSize = 0;
            for (String path : paths) {
                request.allDownloadSize += new File(path).length();
            }
            tickTime = System.currentTimeMillis();
            tickBytes = 0;
            // Starts at segment, the first file not yet complete; paths.get(i) is the file for
            // downloadUrls.get(i). fetch() goes on with the partly written file at segment.
            for (int i = request.segment; i < paths.size() && isRunning(request); i++) {
                fetch(request, request.downloadUrls.get(i), new File(paths.get(i)));
                // segment moves on only when the file finished, not when fetch() returned early
                // because the request stopped.
                if (isRunning(request)) {
                    request.segment = i + 1;
                    dao.update(request);
                }
            }
            synchronized (this) {
                // Paused, removed or released during the last file: whoever stopped it keeps
                // control of the status.
                if (!isRunning(request)) {
                    return;
                }
                // the bytes on disk are the true size
                request.allTotalSize = request.allDownloadSize;
                request.downloadStatus = STATUS_COMPLETE;
            }
            dao.update(request);
            notifyListeners(request, COMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (this) {
                // An error after a stop is not reported, so the status set by pause or removal
                // stays.
                if (!isRunning(request)) {
                    return;
                }
                request.downloadStatus = STATUS_ERROR;
            }
            dao.update(request);
            notifyListeners(request, STATUS);
        }
    }

    /**
     * Appends the rest of url to file, asking only for the bytes after those already on disk.
     * Returns early when the request stops running.
     */
    private void fetch(DownloadRequest request, String url, File file) throws IOException {
        // Creates the &lt;id&gt; folder under the download root on the first file.
        file.getParentFile().mkdirs();
        DefaultHttpClient client = new DefaultHttpClient();
        client.setHttpRequestRetryHandler(new DownloadRetryHandler());
        // Taking more than 15 s to connect, or 30 s without data on a read, throws IOException,
        // and the request is marked failed.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
        HttpGet get = new HttpGet(url);
        if (file.length() > 0) {
            // Example: 1048576 bytes on disk ask for bytes=1048576-, the rest of the file.
            get.addHeader("Range", "bytes=" + file.length() + "-");
        }
        try {
            HttpResponse response = client.execute(get);
            int code = response.getStatusLine().getStatusCode();
            // nothing after the bytes on disk: the file is complete
            if (code == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
                return;
            }
            if (code != HttpStatus.SC_OK && code != HttpStatus.SC_PARTIAL_CONTENT) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // a server that ignores Range sends the whole file again
            if (code == HttpStatus.SC_OK) {
                // Those bytes were counted in download() and are now rewritten, so they are taken
                // off again.
                request.allDownloadSize -= file.length();
            }
            InputStream in = response.getEntity().getContent();
            // Appends only on 206. On 200 the file is truncated and written again from its first
            // byte.
            OutputStream out = new FileOutputStream(file, code == HttpStatus.SC_PARTIAL_CONTENT);
            try {
                byte[] buffer = new byte[8192];
                // isRunning() is checked before each read, so a stop takes effect within one
                // 8192-byte buffer, or one read timeout.
                for (int n; isRunning(request) && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    request.allDownloadSize += n;
                    tick(request, n);
                }
            } finally {
                out.close();
            }
        } finally {
            // drops the connection rather than reading the rest of a stopped download
            get.abort();
            // A new client is made for each file and shut down here, so no connection outlives the
            // fetch.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Counts bytes; about once a second updates the speed and tells the listeners.
     */
    private void tick(DownloadRequest request, int bytes) {
        tickBytes += bytes;
        long now = System.currentTimeMillis();
        if (now - tickTime >= 1000) {
            // Example: 2500000 bytes in 1250 ms give 2500000 * 1000 / 1250 = 2000000 bytes per
            // second.
            request.downloadRatio = tickBytes * 1000 / (now - tickTime);
            tickTime = now;
            tickBytes = 0;
            notifyListeners(request, PROGRESS);
        }
    }

    private void notifyListeners(final DownloadRequest request, final int event) {
        // Posted to the main looper, so listeners run on the main thread after the download thread
        // has moved on. By then they may see later values of the request.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The copy-on-write list lets a listener unregister during its own callback.
                for (DownloadListener listener : listeners) {
                    if (event == PROGRESS) {
                        listener.onProgressChanged(request);
                    } else if (event == STATUS) {
                        listener.onStatusUpdate(request);
                    } else if (event == DELAYED) {
                        listener.onDelayedUpdate(request);
                    } else {
                        listener.onDownloadComplete(request);
                    }
                }
            }
        });
    }
}
