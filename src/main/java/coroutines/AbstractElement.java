/*
 * A context element that is also its own single-entry context: it stores its key and delegates
 * minusKey, get and plus to ElementDefaults. plus, fold and getKey are final, so subclasses can
 * change only minusKey and get.
 */
package coroutines;

import functions.BinaryFunction;
import helpers.ElementDefaults;

public abstract class AbstractElement implements CoroutineContextElement {
    public final CoroutineContextKey key;

    public AbstractElement(CoroutineContextKey key) {
        this.key = key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContextKey key) {
        return ElementDefaults.minusKey(this, key);
    }

    @Override
    public CoroutineContextElement get(CoroutineContextKey key) {
        return ElementDefaults.get(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return ElementDefaults.plus(this, coroutineContext);
    }

    @Override
    public final Object fold(Object obj, BinaryFunction operation) {
        // With one element, the fold is a single call operation(obj, this).
        return operation.invoke(obj, this);
    }

    @Override
    public final CoroutineContextKey getKey() {
        return this.key;
    }
}
