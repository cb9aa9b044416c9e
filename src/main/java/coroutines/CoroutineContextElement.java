package coroutines;

/**
 * An element is a context of just itself; getKey is the slot it fills.
 */
public interface CoroutineContextElement extends CoroutineContext {
    CoroutineContextKey getKey();
}
