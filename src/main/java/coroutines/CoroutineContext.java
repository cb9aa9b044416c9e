package coroutines;

import functions.BinaryFunction;

public interface CoroutineContext {
    CoroutineContext get(CoroutineContextKey coroutineContextKey);

    CoroutineContextElement minusKey(CoroutineContextKey coroutineContextKey);

    CoroutineContext plus(CoroutineContext coroutineContext);

    Object fold(Object obj, BinaryFunction operation);
}
