/*
 * Wraps an open SQLiteDatabase; Database.checkState reaches its open state through db.
 */
package sqlite;

import android.database.sqlite.SQLiteDatabase;

public class OpenDatabase {
    public final SQLiteDatabase db;

    public OpenDatabase(SQLiteDatabase db) {
        this.db = db;
    }
}
