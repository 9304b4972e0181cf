package com.tortatix.bigeyevideo.utils;

import com.tortatix.bigeyevideo.download.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local files of a download: one per download url, named by its index, in the download's folder.
 */
public final class DownloadUrlUtils {

    /**
     * The paths in play order. The folder is FileUtil.cacheDir/&lt;id&gt;, or the one under
     * FileUtil.secondaryCacheDir when only that exists. Empty before the urls are known.
     */
    public static ArrayList<String> getPlayUrl(DownloadRequest request) {
        String id = String.valueOf(request.getId());
        File folder = new File(FileUtil.cacheDir, id);
        // The cacheDir folder wins whenever it exists. When neither folder exists, the paths still
        // point into cacheDir.
        if (!folder.exists() && new File(FileUtil.secondaryCacheDir, id).exists()) {
            folder = new File(FileUtil.secondaryCacheDir, id);
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; request.getDownloadUrls() != null && i < request.getDownloadUrls().size(); i++) {
            // Only names are built, so a file need not exist yet. Three urls give <folder>/0,
            // <folder>/1 and <folder>/2.
            paths.add(new File(folder, String.valueOf(i)).getPath());
        }
        return paths;
    }

    public static List<String> getPlayUrls(DownloadRequest request) {
        return getPlayUrl(request);
    }

    public static List<String> getLocalUrls(DownloadRequest request) {
        return getPlayUrl(request);
    }
}
