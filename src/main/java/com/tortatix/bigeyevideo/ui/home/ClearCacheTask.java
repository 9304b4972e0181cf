/*
 * Deletes the directory at Constants.CACHE_DIR on a background thread, and HomeActivity starts it
 * from onDestroy. doInBackground calls clearCache, which prints and swallows any exception and
 * returns null. onPostExecute therefore always receives null and adds nothing to the base
 * behaviour.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.os.AsyncTask;

import com.tortatix.bigeyevideo.utils.Constants;
import com.tortatix.bigeyevideo.utils.FileUtil;

import java.io.File;

final class ClearCacheTask extends AsyncTask {

    final HomeActivity activity;

    public ClearCacheTask(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    private static String clearCache() {
        try {
            FileUtil.deleteFile(new File(Constants.CACHE_DIR));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return clearCache();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
