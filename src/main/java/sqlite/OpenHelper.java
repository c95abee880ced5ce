/*
 * Wraps the database once when constructed, so every getDatabase call returns the same
 * OpenDatabase.
 */
package sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Hands out the open database.
 */
public class OpenHelper {
    public final OpenDatabase database;

    public OpenHelper(SQLiteDatabase db) {
        database = new OpenDatabase(db);
    }

    public OpenDatabase getDatabase() {
        return database;
    }
}
