/*
 * Lends out one cached compiled statement per subclass instance, with getSql() supplying the SQL
 * text. acquire() claims that statement through the inUse flag and compiles it on first use. A
 * caller that finds it claimed gets a separately compiled statement instead. release() clears the
 * flag only for the shared statement, so each acquire should be paired with a release of whatever
 * it returned.
 */
package db.cache;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.CompiledStatement;

public abstract class CachedStatement {
    /**
     * True while a caller holds the shared statement; acquire() claims it with compareAndSet and
     * release() clears it.
     */
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public final Database database;
    public volatile CompiledStatement statement;
    public abstract String getSql();

    public CachedStatement(Database database) {
        this.database = database;
    }

    public final CompiledStatement acquire() {
        database.checkAccess();
        CompiledStatement statement;
        if (inUse.compareAndSet(false, true)) {
            if (this.statement == null) {
                final String sql = getSql();
                database.checkAccess();
                database.checkState();
                statement = (this.statement = new CompiledStatement(database.helper.getDatabase().db.compileStatement(sql)));
            } else {
                statement = this.statement;
            }
        } else {
            // The shared statement is busy, so compile a separate one.
            final String sql2 = getSql();
            database.checkAccess();
            database.checkState();
            statement = new CompiledStatement(database.helper.getDatabase().db.compileStatement(sql2));
        }
        return statement;
    }

    public final void release(final CompiledStatement statement) {
        // This compares by identity. A separately compiled statement never matches, so releasing
        // it cannot free the flag that the current holder owns.
        if (statement == this.statement) {
            inUse.set(false);
        }
    }
}
