package coroutine.context;

/**
 * A context holding exactly one entry, found under its own key.
 */
public interface Element extends CoroutineContext {

    Key getKey();
}
