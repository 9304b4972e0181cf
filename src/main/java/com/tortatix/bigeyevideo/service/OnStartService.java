/*
 * On the first handled intent, as recorded by the is_first_enter_app flag in the big_eye
 * preferences, adds a home-screen shortcut to WelcomeActivity. It looks for the launcher's
 * favorites provider by scanning installed packages for one guarded by the launcher READ_SETTINGS
 * permission, falling back to fixed launcher authorities. It then queries favorites for a row
 * titled with the app name and broadcasts an INSTALL_SHORTCUT intent only when none is found. The
 * work runs on the IntentService worker thread.
 */
package com.tortatix.bigeyevideo.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.tortatix.bigeyevideo.WelcomeActivity;
import com.tortatix.bigeyevideo.dota.R;

import java.util.List;

public class OnStartService extends IntentService
{

    public OnStartService()
    {
        super("OnStartService");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // The flag defaults to true, so this block runs until the flag is first written as false.
        boolean isFirst = getSharedPreferences("big_eye",MODE_PRIVATE).getBoolean("is_first_enter_app",true);
        if(isFirst) //是第一次进入本应用
        {
            SharedPreferences.Editor editor = getSharedPreferences("big_eye",MODE_PRIVATE).edit();
            editor.putBoolean("is_first_enter_app",false);
            // The flag is cleared with a synchronous commit before the shortcut work, so if the
            // query or broadcast below fails, the shortcut is not tried again on a later start.
            editor.commit();
            // GET_PROVIDERS makes each PackageInfo carry its providers array; without it providers
            // stay null and the scan finds nothing.
            List<PackageInfo> infos = getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            String authority = null;
            if (infos != null) {
                // The labelled break leaves both loops at the first provider whose read or write
                // permission is the launcher READ_SETTINGS permission; package order decides which
                // wins when several match.
                outer:
                for (PackageInfo info : infos) {
                    ProviderInfo[] providers = info.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            if ("com.android.launcher.permission.READ_SETTINGS".equals(provider.readPermission)) {
                                authority = provider.authority;
                                break outer;
                            }
                            if ("com.android.launcher.permission.READ_SETTINGS".equals(provider.writePermission)) {
                                authority = provider.authority;
                                break outer;
                            }
                        }
                    }
                }
            }
            String favoritesUri = authority;
            String appTitle = getString(R.string.app_name);
            if (favoritesUri == null) {
                // No provider matched: platforms older than Froyo get the launcher authority,
                // later ones launcher2's.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    favoritesUri = "content://com.android.launcher.settings/favorites?notify=true";
                } else {
                    favoritesUri = "content://com.android.launcher2.settings/favorites?notify=true";
                }
            } else {
                favoritesUri = "content://" + favoritesUri + "/favorites?notify=true";
            }
            boolean shortcutExists = false;
            ContentResolver resolver = getContentResolver();

            // 查询桌面是否已有本应用的快捷方式
            Cursor cursor = resolver.query(Uri.parse(favoritesUri), null, "title=?", new String[]{appTitle}, null);
            // A null cursor counts as no existing shortcut, so the install broadcast is still
            // sent.
            if (cursor != null) {
                // Any row whose title equals the app name counts as an existing shortcut.
                if (cursor.moveToFirst()) {
                    shortcutExists = true;
                }
                cursor.close();
            }

            if (!shortcutExists) {
                Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // 快捷方式名称
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(
                        R.string.app_name));
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.launcher_icon));// 快捷方式的图标
                // duplicate=false asks the launcher not to add a second copy of the same shortcut.
                shortcutIntent.putExtra("duplicate", false);

                // The icon is also given as a resource reference alongside the decoded bitmap
                // above.
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(this,
                                R.drawable.launcher_icon));

                // The shortcut opens WelcomeActivity the way a launcher icon would, with MAIN,
                // LAUNCHER, new-task and task-reset flags.
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setClass(this, WelcomeActivity.class);
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
                // Sent as a broadcast; the service gets no answer about whether a launcher added
                // the shortcut.
                sendBroadcast(shortcutIntent);
            }
        }
    }
}
