package com.tortatix.bigeyevideo.download;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

/**
 * One video to download, kept in the download_request table; its files are described by
 * DownloadUrlUtils.
 */
@DatabaseTable(tableName = "download_request")
public class DownloadRequest {
    /**
     * These strings are what the download_status column holds. Changing a value strands rows saved
     * with the old one.
     */
    public static final String STATUS_IDLE = "status_idle";
    public static final String STATUS_START = "status_start";
    public static final String STATUS_PAUSE = "status_pause";
    public static final String STATUS_ERROR = "status_error";
    public static final String STATUS_COMPLETE = "status_complete";

    /**
     * The video id, also the name of the download's folder.
     */
    @DatabaseField(id = true) long id;
    @DatabaseField(columnName = "title") String title;
    @DatabaseField(columnName = "video_image_url") String videoImageUrl;
    /**
     * Volatile because the main thread changes it while the download thread reads it between
     * reads.
     */
    @DatabaseField(columnName = "download_status") volatile String downloadStatus;
    /**
     * Bytes of all files; 0 while unknown.
     */
    @DatabaseField(columnName = "all_total_size") long allTotalSize;
    /**
     * Bytes on disk across all files; download() recounts it from the files each time it starts.
     */
    @DatabaseField(columnName = "all_download_size") long allDownloadSize;
    /**
     * null until the API has given them.
     */
    @DatabaseField(columnName = "download_urls", dataType = DataType.SERIALIZABLE) ArrayList<String> downloadUrls;
    /**
     * Files before this index are complete.
     */
    @DatabaseField(columnName = "segment") int segment;
    /**
     * Bytes per second over the last second.
     */
    long downloadRatio;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public long getAllTotalSize() {
        return allTotalSize;
    }

    public long getAllDownloadSize() {
        return allDownloadSize;
    }

    public ArrayList<String> getDownloadUrls() {
        return downloadUrls;
    }

    public long getDownloadRatio() {
        return downloadRatio;
    }
}
