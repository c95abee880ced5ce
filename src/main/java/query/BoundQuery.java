package query;

import sqlite.ArgBinder;

/**
 * A query's SQL with the arguments to bind to it.
 */
public interface BoundQuery {

    void bindTo(ArgBinder binder);

    String getSql();
}
