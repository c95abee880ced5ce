/*
 * Context of elements addressed by Key: combined with plus, reduced with minusKey, searched with
 * get and folded with fold.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

    CoroutineContext plus(CoroutineContext coroutineContext);

    CoroutineContext minusKey(Key key);

    Object fold(Object o, Function2 operation);

    Element get(Key key);
}
