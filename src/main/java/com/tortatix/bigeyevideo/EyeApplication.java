package com.tortatix.bigeyevideo;

import android.app.Application;

import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.http.ImageLoaderManager;
import com.tortatix.bigeyevideo.utils.Constants;
import com.tortatix.bigeyevideo.utils.FileUtil;

import java.io.File;

/**
 * Sets up the process: the image loader, the storage paths and the download manager (which goes
 * on with unfinished downloads).
 */
public class EyeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The image loader is set up first, before anything else in the process asks for it.
        ImageLoaderManager.init(this);
        // Downloads go to external storage when there is one, else to internal storage.
        File external = getExternalFilesDir(null);
        FileUtil.secondaryCacheDir = new File(getFilesDir(), "video").getPath();
        // secondaryCacheDir is set first because cacheDir falls back to it when there is no
        // external storage.
        FileUtil.cacheDir = external != null ? new File(external, "video").getPath() : FileUtil.secondaryCacheDir;
        new File(FileUtil.cacheDir).mkdirs();
        Constants.cachePath = getCacheDir().getPath();
        Constants.CACHE_DIR = new File(getCacheDir(), "temp").getPath();
        // Made last, after the paths are set, because the new manager requeues unfinished
        // downloads that write under cacheDir.
        DownloadManager.getInstance(this);
    }
}
