/*
 * Lets a persisted row insert, update or delete itself through the ormlite Dao the caller passes;
 * each method hands this object to the matching Dao call and lets SQLException propagate.
 */
package com.tortatix.bigeyevideo.dao;

import com.j256.ormlite.dao.Dao;
import com.tortatix.bigeyevideo.download.DatabaseHelper;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * A row kept through ormlite; dao must be the dao of the subclass's table.
 */
public abstract class BaseDbBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public <T> void add(Dao<T, Integer> dao, DatabaseHelper helper) throws SQLException {
        // The cast is unchecked at run time, so nothing here verifies that dao serves this
        // object's class.
        dao.create((T) this);
    }

    @SuppressWarnings("unchecked")
    public <T> void update(Dao<T, Integer> dao, DatabaseHelper helper) throws SQLException {
        dao.update((T) this);
    }

    @SuppressWarnings("unchecked")
    public <T> void delete(Dao<T, Integer> dao, DatabaseHelper helper) throws SQLException {
        dao.delete((T) this);
    }
}
