package helpers;

import coroutines.CoroutineContext;
import coroutines.CoroutineContextElement;
import coroutines.CoroutineContextKey;
import coroutines.EmptyCoroutineContext;
import coroutines.FoldOperation;
import runtime.NullChecks;

// What a single element does as a context.
public final class ElementDefaults {
    // The element without key: nothing when it is the element's own key.
    public static CoroutineContext minusKey(CoroutineContextElement element, CoroutineContextKey key) {
        NullChecks.checkNotNull("key", key);
        // Keys are compared by identity, so equal but distinct key objects never match.
        return element.getKey() == key ? EmptyCoroutineContext.EMPTY : element;
    }

    // The element for key: this one, or null.
    public static CoroutineContextElement get(CoroutineContextElement element, CoroutineContextKey key) {
        NullChecks.checkNotNull("key", key);
        return element.getKey() == key ? element : null;
    }

    // context with the elements of added, each replacing the one under its key.
    public static CoroutineContext plus(CoroutineContext context, CoroutineContext added) {
        NullChecks.checkNotNull("context", added);
        // Adding EMPTY returns context as it is and skips the fold. Otherwise the elements of
        // added are folded in, with context as the starting value.
        return added == EmptyCoroutineContext.EMPTY ? context : (CoroutineContext) added.fold(context, FoldOperation.CONTEXT_FOLD);
    }
}
