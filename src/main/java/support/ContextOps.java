package support;

import coroutine.context.AbstractKey;
import coroutine.context.ContextFold;
import coroutine.context.CoroutineContext;
import coroutine.context.Element;
import coroutine.context.EmptyCoroutineContext;
import coroutine.context.Key;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared steps of the context classes.
 */
public final class ContextOps {

    public static CoroutineContext plusImpl(CoroutineContext self, CoroutineContext context) {
        // Adding the empty context changes nothing; otherwise each added element goes in by PLUS.
        if (context == EmptyCoroutineContext.instance) {
            return self;
        }
        return (CoroutineContext) context.fold(self, ContextFold.PLUS);
    }

    public static Element getImpl(Element element, Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractKey) {
            // A key built on a base key finds elements stored under itself or under that base,
            // as far as its caster accepts them.
            AbstractKey abstractKey = (AbstractKey) key;
            Key own = element.getKey();
            if (own == abstractKey || own == abstractKey.topKey) {
                return (Element) abstractKey.caster.invoke(element);
            }
            return null;
        }
        return element.getKey() == key ? element : null;
    }

    public static CoroutineContext minusKeyImpl(Element element, Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getImpl(element, key) != null ? EmptyCoroutineContext.instance : element;
    }
}
