package coroutine.context;

import functions.Operation;

/**
 * Contexts are combined with plus, trimmed with minusKey and walked with fold.
 */
public interface CoroutineContext {

    CoroutineContext plus(CoroutineContext coroutineContext);

    CoroutineContext minusKey(Key key);

    Object fold(Object o, Operation operation);

    Element get(Key key);
}
