/*
 * Lets query code bind arguments through ArgBinder without depending on SQLiteStatement. Each call
 * is passed on unchanged with the same 1-based index.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement; arguments bound here go onto the real statement.
 */
public class CompiledStatement implements ArgBinder {
    public final SQLiteStatement statement;

    public CompiledStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        // SQLiteStatement rejects a null array here and a null string in bindString; SQL NULL goes
        // through bindNull.
        statement.bindBlob(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }
}
