/*
 * Two-argument fold steps for contexts, shared as the JOIN_TO_STRING and PLUS singletons. The join
 * step builds a comma-separated list. The plus step adds an element to an accumulated context: any
 * element with the same key is removed first, and a ContinuationInterceptor found in the rest is
 * taken out and wrapped around the result.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Variant 0 joins elements into a string, any other variant adds an element to a context.
public final class ContextFold extends Lambda implements Function2 {
    public static final ContextFold JOIN_TO_STRING = new ContextFold(0);
    public static final ContextFold PLUS = new ContextFold(1);
    public final int variant;

    public ContextFold(int variant) {
        super(2);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object acc, Object element) {
        switch (variant) {
            case 0: {
                final String acc1 = (String) acc;
                final Element element1 = (Element) element;
                Intrinsics.checkNotNullParameter(acc1, "acc");
                Intrinsics.checkNotNullParameter(element1, "element");
                // The first element gets no separator: "" then a gives "a", then b gives "a, b".
                return (acc1.length() == 0) ? element1.toString() : acc1 + ", " + element1;
            }
            default: {
                final CoroutineContext acc2 = (CoroutineContext) acc;
                final Element element2 = (Element) element;
                Intrinsics.checkNotNullParameter(acc2, "acc");
                Intrinsics.checkNotNullParameter(element2, "element");
                // Removing the same key first makes the new element replace an old one. If nothing
                // else is left, the element alone is the result.
                final CoroutineContext minusKey = acc2.minusKey(element2.getKey());
                if (minusKey == EmptyCoroutineContext.instance) {
                    return element2;
                }
                final ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) minusKey.get(InterceptorKey.instance);
                if (continuationInterceptor == null) {
                    return new CombinedContext(element2, minusKey);
                }
                final CoroutineContext minusKey2 = minusKey.minusKey(InterceptorKey.instance);
                if (minusKey2 == EmptyCoroutineContext.instance) {
                    return new CombinedContext(continuationInterceptor, element2);
                }
                return new CombinedContext(continuationInterceptor, new CombinedContext(element2, minusKey2));
            }
        }
    }
}
