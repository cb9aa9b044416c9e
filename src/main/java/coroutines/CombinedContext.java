package coroutines;

import functions.BinaryFunction;
import helpers.ElementDefaults;

// A context of several elements: element, then the rest in left.
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContextElement element;
    public final CoroutineContext left;

    public CombinedContext(CoroutineContextElement element, CoroutineContext left) {
        this.element = element;
        this.left = left;
    }

    // The element for key, or null.
    @Override
    public final CoroutineContextElement get(CoroutineContextKey key) {
        // The loop walks the left chain instead of recursing, so stack depth stays flat however
        // long the chain grows.
        CombinedContext cur = this;
        while (true) {
            // element is checked before left, so it wins over an element further left under the
            // same key.
            CoroutineContextElement found = cur.element.get(key);
            if (found != null) {
                return found;
            }
            if (!(cur.left instanceof CombinedContext)) {
                // The last link is not a CombinedContext and answers the lookup itself.
                return cur.left.get(key);
            }
            cur = (CombinedContext) cur.left;
        }
    }

    // This context without the element for key.
    @Override
    public final CoroutineContext minusKey(CoroutineContextKey key) {
        // left is returned without searching it, which relies on each key appearing at most once
        // in the chain.
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        // Returning this when nothing was removed keeps identity, and that is what the == test
        // here depends on.
        if (newLeft == left) {
            return this;
        }
        // When only one element remains it is returned alone rather than wrapped with EMPTY.
        return newLeft == EmptyCoroutineContext.EMPTY ? element : new CombinedContext(element, newLeft);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return ElementDefaults.plus(this, coroutineContext);
    }

    @Override
    public final Object fold(Object obj, BinaryFunction operation) {
        // left is folded first, so the operation meets elements from the far left inward, with
        // element last.
        return operation.invoke(left.fold(obj, operation), element);
    }

    @Override
    public final String toString() {
        return "[" + fold("", FoldOperation.STRING_FOLD) + "]";
    }
}
