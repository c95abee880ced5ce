/*
 * Base for a context element that is also a context with one entry. fold applies the operation
 * once with this element, while plus, minusKey and get hand the work to the ContextOps helpers.
 * getKey returns the key fixed at construction.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import support.ContextOps;

public abstract class AbstractElement implements Element {

    public final Key key;

    public AbstractElement(Key key) {
        this.key = key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        return ContextOps.plusImpl(this, coroutineContext);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return ContextOps.minusKeyImpl(this, key);
    }

    /**
     * With a single element the fold is one step: the result is operation(acc, this).
     */
    @Override
    public final Object fold(Object acc, Function2 operation) {
        return operation.invoke(acc, this);
    }

    @Override
    public Element get(Key key) {
        return ContextOps.getImpl(this, key);
    }

    @Override
    public final Key getKey() {
        return key;
    }
}
