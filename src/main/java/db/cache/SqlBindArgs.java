/*
 * Holds positional SQL bind values in parallel arrays indexed from 1, with one type code per slot,
 * and replays them onto an ArgBinder in bindTo(). Instances come from obtain(), which reuses
 * pooled ones by capacity, and go back through recycle(). The static pool is shared by all callers
 * and guarded by synchronizing on it.
 */
package db.cache;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import query.BoundQuery;
import sqlite.ArgBinder;

final public class SqlBindArgs implements BoundQuery, Closeable {
    // Released instances kept for reuse, keyed by their capacity.
    public static final TreeMap<Integer, SqlBindArgs> pool = new TreeMap<>();
    /**
     * Number of slots that bindTo() walks; it can be below capacity when a larger pooled instance
     * is reused.
     */
    public int argCount;
    public final int[] types;
    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;
    public volatile String sql;
    public final int capacity;

    /**
     * Each array gets n + 1 entries so that index i maps directly to SQL parameter i, which starts
     * at 1; slot 0 stays unused.
     */
    public SqlBindArgs(final int n) {
        capacity = n;
        types = new int[n + 1];
        longs = new long[n + 1];
        doubles = new double[n + 1];
        strings = new String[n + 1];
        blobs = new byte[n + 1][];
    }

    public static SqlBindArgs obtain(final int args, final String sql) {
        synchronized (pool) {
            // Reuse the smallest pooled instance that is large enough.
            Map.Entry<Integer, SqlBindArgs> entry = pool.ceilingEntry(args);
            // For example, with pooled capacities 4 and 8 and args 5, ceilingEntry picks the 8 and
            // argCount becomes 5. The arrays are not cleared, so every slot up to argCount needs a
            // fresh bind.
            if (entry != null) {
                pool.remove(entry.getKey());
                final SqlBindArgs instance = entry.getValue();
                instance.sql = sql;
                instance.argCount = args;
                return instance;
            }
        }
        // No pooled instance fits, so a new one is built outside the lock with a capacity of
        // exactly args.
        final SqlBindArgs instance = new SqlBindArgs(args);
        instance.sql = sql;
        instance.argCount = args;
        return instance;
    }

    public final void recycle() {
        synchronized (pool) {
            // An instance already pooled at the same capacity is replaced, so the pool keeps at
            // most one per size.
            pool.put(capacity, this);
            // Once the pool grows past 15 entries, drop the largest ones until 10 remain.
            int excess = pool.size() - 10;
            // With 16 entries, excess is 6 and the six largest keys are removed, leaving 10. With
            // 15 entries, excess is 5 and nothing is trimmed.
            if (excess <= 5) {
                return;
            }
            Iterator<Integer> keys = pool.descendingKeySet().iterator();
            while (excess-- > 0) {
                keys.next();
                keys.remove();
            }
        }
    }

    @Override
    public final void bindTo(final ArgBinder binder) {
        for (int i = 1; i <= argCount; i++) {
            // Type codes are 1 null, 2 long, 3 double, 4 string and 5 blob; any other code, such
            // as the 0 in a new instance, binds nothing.
            switch (types[i]) {
                case 2:
                    binder.bindLong(i, longs[i]);
                    break;
                case 1:
                    binder.bindNull(i);
                    break;
                case 3:
                    binder.bindDouble(i, doubles[i]);
                    break;
                case 5:
                    binder.bindBlob(i, blobs[i]);
                    break;
                case 4:
                    binder.bindString(i, strings[i]);
                    break;
            }
        }
    }

    @Override
    public final void close() {
    }

    @Override
    public final String getSql() {
        return sql;
    }

    public final void bindLong(final int i, final long value) {
        types[i] = 2;
        longs[i] = value;
    }

    public final void bindNull(final int i) {
        types[i] = 1;
    }

    public final void bindString(final int i, final String value) {
        types[i] = 4;
        strings[i] = value;
    }
}
