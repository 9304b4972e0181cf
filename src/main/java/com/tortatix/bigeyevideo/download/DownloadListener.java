package com.tortatix.bigeyevideo.download;

/**
 * Told by DownloadManager about its requests; every call comes on the main thread.
 */
public interface DownloadListener {
    /**
     * More bytes arrived (about once a second while downloading).
     */
    void onProgressChanged(DownloadRequest request);

    /**
     * The status changed.
     */
    void onStatusUpdate(DownloadRequest request);

    /**
     * The status was changed to pause; the download stops a moment later.
     */
    void onDelayedUpdate(DownloadRequest request);

    /**
     * Called once, when every file is on disk; the status is then complete and allTotalSize equals
     * allDownloadSize.
     */
    void onDownloadComplete(DownloadRequest request);
}
