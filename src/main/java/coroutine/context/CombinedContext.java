/*
 * A linked list of context elements that is never changed in place. Each node holds its newest
 * element and points left to an older context, and the chain ends in a plain Element or the empty
 * context. get walks from newest to oldest, while fold visits oldest first. minusKey rebuilds only
 * the nodes in front of the removed element and shares the rest.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import support.ContextOps;

/**
 * A context of several elements: element is the newest one, left holds the rest.
 */
public final class CombinedContext implements CoroutineContext {
    public final Element element;
    public final CoroutineContext left;

    public CombinedContext(Element element, CoroutineContext left) {
        this.element = element;
        this.left = left;
    }

    @Override
    public Element get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The walk is a loop rather than recursion, so a long chain costs no stack depth.
        CombinedContext current = this;
        while (true) {
            Element found = current.element.get(key);
            if (found != null) {
                return found;
            }
            // The end of the chain is not a combined node, so its own get answers the lookup.
            if (!(current.left instanceof CombinedContext)) {
                return current.left.get(key);
            }
            current = (CombinedContext) current.left;
        }
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        // Left first, so elements are visited in the order they were added.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ContextOps.plusImpl(this, context);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The key matches the newest element, so dropping this node removes it.
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        // Nothing was removed further left, so this node is reused as is.
        if (newLeft == left) {
            return this;
        }
        // The left side emptied, so the lone element stands for the whole context instead of a
        // node with an empty tail.
        if (newLeft == EmptyCoroutineContext.instance) {
            return element;
        }
        return new CombinedContext(element, newLeft);
    }

    @Override
    public String toString() {
        return "[" + fold("", ContextFold.JOIN_TO_STRING) + "]";
    }
}
