/*
 * Declares a keyed set of elements: look up or remove by key, combine with another context, or
 * fold an accumulator over the elements with a two-argument function.
 */
package coroutines;

import functions.BinaryFunction;

public interface CoroutineContext {
    CoroutineContext minusKey(CoroutineContextKey coroutineContextKey);

    CoroutineContextElement get(CoroutineContextKey coroutineContextKey);

    CoroutineContext plus(CoroutineContext coroutineContext);

    Object fold(Object obj, BinaryFunction operation);
}
