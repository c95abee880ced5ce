package coroutine.context;

/**
 * The element stored under InterceptorKey; ContextFold keeps it first in a combined context.
 */
public interface ContinuationInterceptor extends Element {
}
