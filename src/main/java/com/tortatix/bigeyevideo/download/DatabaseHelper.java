/*
 * Opens the SQLite file download.db through ormlite and creates the hero history table and the
 * download request table when the file is first made. Callers share one helper through
 * getInstance(), and getHeroDetailDao() gives the hero table's dao.
 */
package com.tortatix.bigeyevideo.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tortatix.bigeyevideo.http.HeroDetailBean;

import java.sql.SQLException;

/**
 * The database of the downloads and of the hero history (hero_bean).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "download.db";
    /**
     * Raising this makes SQLite call onUpgrade() on existing files; onCreate() runs only when the
     * file does not exist yet.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The process's shared helper, from OpenHelperManager (each call counts as one more user).
     */
    public static DatabaseHelper getInstance(Context context) {
        // Each getHelper() call should be balanced by one OpenHelperManager.releaseHelper(), as
        // DownloadManager.release() does, or the shared helper stays open.
        return OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    public Dao<HeroDetailBean, Integer> getHeroDetailDao() throws SQLException {
        return getDao(HeroDetailBean.class);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, HeroDetailBean.class);
            TableUtils.createTable(connectionSource, DownloadRequest.class);
        } catch (SQLException e) {
            // onCreate() cannot throw SQLException, so a failed table creation is rethrown
            // unchecked and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // There is only one version so far.
    }
}
