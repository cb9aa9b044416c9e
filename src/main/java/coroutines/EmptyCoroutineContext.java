/*
 * Context with no elements, shared through EMPTY. get finds nothing, minusKey returns itself, plus
 * returns the other context as is, and fold returns the initial value without calling the
 * operation. FoldOperation tests for emptiness by comparing against EMPTY by identity, so code
 * must use that instance rather than a new one.
 */
package coroutines;

import java.io.Serializable;

import functions.BinaryFunction;
import runtime.NullChecks;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext EMPTY = new EmptyCoroutineContext();

    @Override
    public final CoroutineContext minusKey(CoroutineContextKey coroutineContextKey) {
        NullChecks.checkNotNull("key", coroutineContextKey);
        return this;
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey coroutineContextKey) {
        NullChecks.checkNotNull("key", coroutineContextKey);
        return null;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        NullChecks.checkNotNull("context", coroutineContext);
        return coroutineContext;
    }

    @Override
    public final Object fold(Object obj, BinaryFunction operation) {
        return obj;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
