/*
 * Two binary functions for folding over context elements, chosen by kind. STRING_FOLD joins the
 * elements' strings with ", " into an accumulator string. CONTEXT_FOLD adds one element to an
 * accumulated context: it replaces any element with the same key and keeps the interceptor
 * element, if there is one, outermost.
 */
package coroutines;

import functions.BinaryFunction;
import runtime.LambdaBase;
import runtime.NullChecks;

public final class FoldOperation extends LambdaBase implements BinaryFunction {
    public static final FoldOperation STRING_FOLD = new FoldOperation(2, 0);
    public static final FoldOperation CONTEXT_FOLD = new FoldOperation(2, 1);
    public final int kind;

    public FoldOperation(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object x1, Object x2) {
        switch (kind) {
            case 0: {
                String acc = (String) x1;
                CoroutineContextElement element = (CoroutineContextElement) x2;
                NullChecks.checkNotNull("acc", acc);
                NullChecks.checkNotNull("element", element);
                // An empty accumulator yields just the element, with no leading comma: folding A
                // and then B from "" gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }

            default: {
                CoroutineContext acc = (CoroutineContext) x1;
                CoroutineContextElement element = (CoroutineContextElement) x2;
                NullChecks.checkNotNull("acc", acc);
                NullChecks.checkNotNull("element", element);
                // Removing the element's key first makes the new element replace an older one with
                // that key; if nothing remains, the element alone is the result.
                CoroutineContext removed = acc.minusKey(element.getKey());
                if (removed != EmptyCoroutineContext.EMPTY) {
                    // When an interceptor is present it is lifted out and put first, giving
                    // CombinedContext(interceptor, CombinedContext(element, rest)), or just
                    // CombinedContext(interceptor, element) when nothing else remains.
                    InterceptorElement interceptorElement = (InterceptorElement) removed.get(InterceptorKey.INSTANCE);
                    if (interceptorElement == null) {
                        return new CombinedContext(element, removed);
                    }
                    CoroutineContext left = removed.minusKey(InterceptorKey.INSTANCE);
                    if (left == EmptyCoroutineContext.EMPTY) {
                        return new CombinedContext(interceptorElement, element);
                    }
                    return new CombinedContext(interceptorElement, new CombinedContext(element, left));
                }
                return element;
            }
        }
    }

}
