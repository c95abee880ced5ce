/*
 * Singleton key that ContextFold uses to look up a ContinuationInterceptor in a context.
 */
package coroutine.context;

public final class InterceptorKey implements Key {
    public static final InterceptorKey instance = new InterceptorKey();
}
