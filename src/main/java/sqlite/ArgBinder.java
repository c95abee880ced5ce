package sqlite;

/**
 * Takes statement arguments by 1-based index.
 */
public interface ArgBinder {

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindDouble(int index, double value);

    void bindBlob(int index, byte[] value);

    void bindString(int index, String value);
}
