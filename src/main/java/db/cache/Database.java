package db.cache;

import android.os.Looper;

import sqlite.OpenHelper;

/**
 * The database that cached statements compile against.
 */
public class Database {
    public final OpenHelper helper;
    public boolean allowMainThreadQueries;

    public Database(OpenHelper helper) {
        this.helper = helper;
    }

    // Queries may block, so they are kept off the main thread unless explicitly allowed.
    public void checkAccess() {
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public void checkState() {
        if (!helper.getDatabase().db.isOpen()) {
            throw new IllegalStateException("Database is closed");
        }
    }
}
