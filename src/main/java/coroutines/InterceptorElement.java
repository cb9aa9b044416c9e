package coroutines;

// The element stored under InterceptorKey; folds keep it at the end of the chain.
public interface InterceptorElement extends CoroutineContextElement {
}
