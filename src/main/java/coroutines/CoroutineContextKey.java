package coroutines;

// Marks the key under which an element is found in a context.
public interface CoroutineContextKey {
}
