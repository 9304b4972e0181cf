/*
 * Checks for a newer app version and installs it in two background steps, each posting its result
 * back to the main thread through handler. checkUpdate fetches and parses the version JSON, then
 * onChecked compares its code with installedVersionCode and may show an offer dialog; confirming
 * it runs install, which downloads the APK with read, starts the package installer and calls
 * listener.onUpgradeFinish. Every network read goes through read, which loads the whole body into
 * memory.
 */
package com.tortatix.bigeyevideo.upgrade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.DownloadUtils;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.utils.FileUtil;
import com.tortatix.bigeyevideo.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Asks the version endpoint for the newest version and offers it when it is newer than the
 * installed one. Extends DownloadUtils only to reach UTIL_VERSION_URL.
 */
public class UpgradeChecker extends DownloadUtils {
    private final Context context;
    private final UpgradeListener listener;
    /**
     * Bound to the main looper so dialogs, toasts and activity starts happen on the UI thread,
     * never on the worker threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * context must be an Activity: the offer is a dialog.
     */
    public UpgradeChecker(Context context, UpgradeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Checks in the background. A check the user asked for (manual) also says when the app is
     * already the newest or the check failed; a silent one only shows an offer.
     */
    public void checkUpdate(final boolean manual) {
        // Each call starts its own thread; two calls run two independent checks.
        new Thread() {
            @Override
            public void run() {
                VersionBean version = null;
                try {
                    // The TypeToken keeps the generic ZHResponse<VersionBean> type, which a plain
                    // class literal would lose to erasure.
                    ZHResponse<VersionBean> rsp = new Gson().fromJson(new String(read(UTIL_VERSION_URL), "UTF-8"),
                            new TypeToken<ZHResponse<VersionBean>>() {}.getType());
                    // Only code 0 counts as success; any other code leaves version null, handled
                    // like a network failure.
                    if (rsp != null && rsp.getCode() == 0) {
                        version = rsp.getContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final VersionBean result = version;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onChecked(result, manual);
                    }
                });
            }
        }.start();
    }

    public void check(boolean manual) {
        checkUpdate(manual);
    }

    private void onChecked(final VersionBean version, boolean manual) {
        // A null version means the check failed; only a manual check tells the user.
        if (version == null) {
            if (manual) {
                ToastUtils.getInstance(context).show(R.string.network_error);
            }
        } else if (version.getVersionCode() > installedVersionCode()) {
            new AlertDialog.Builder(context).setTitle("发现新版本 " + version.getVersionName())
                    .setMessage(version.getDescription())
                    .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            install(version.getUrl());
                        }
                    })
                    .setNegativeButton(R.string.str_cancel, null).show();
        } else if (manual) {
            ToastUtils.getInstance(context).show("已是最新版本");
        }
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package; a failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Downloads the APK into FileUtil.cacheDir, hands it to the package installer and tells the
     * listener.
     */
    private void install(final String url) {
        // Shown on the calling thread before the download starts, and dismissed only from the
        // posted result.
        final ProgressDialog progress = ProgressDialog.show(context, null, "正在下载新版本...");
        new Thread() {
            @Override
            public void run() {
                // A fixed file name, so each download replaces the previous one.
                File apk = new File(FileUtil.cacheDir, "upgrade.apk");
                try {
                    OutputStream out = new FileOutputStream(apk);
                    try {
                        // The whole APK is read into memory before any byte is written.
                        out.write(read(url));
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Null tells the UI step that the download failed.
                    apk = null;
                }
                final File result = apk;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (result == null) {
                            ToastUtils.getInstance(context).show(R.string.network_error);
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
                        // Lets startActivity work even from a non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Called once the installer is started, not when installation finishes.
                        listener.onUpgradeFinish();
                    }
                });
            }
        }.start();
    }

    private static byte[] read(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the connection stream even when reading throws.
            in.close();
        }
    }
}
