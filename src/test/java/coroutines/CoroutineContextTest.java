package coroutines;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Checks the context rules: empty is neutral for plus, minusKey removes one key, a repeated key
 * replaces the old element and moves to the end, and the interceptor always stays last.
 */
public class CoroutineContextTest {
    static class Named extends AbstractElement {
        final String name;

        Named(CoroutineContextKey key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static final class Interceptor extends Named implements InterceptorElement {
        Interceptor() {
            super(InterceptorKey.INSTANCE, "interceptor");
        }
    }

    /**
     * Two anonymous subclasses, so the two keys are different objects.
     */
    private final CoroutineContextKey first = new CoroutineContextKey() {}, second = new CoroutineContextKey() {};
    private final Named a = new Named(first, "a"), b = new Named(second, "b");

    @Test
    public void emptyContext() {
        assertSame(a, EmptyCoroutineContext.EMPTY.plus(a));
        assertSame(a, a.plus(EmptyCoroutineContext.EMPTY));
        assertSame(EmptyCoroutineContext.EMPTY, EmptyCoroutineContext.EMPTY.minusKey(first));
        assertNull(EmptyCoroutineContext.EMPTY.get(first));
    }

    @Test
    public void combineFindAndDrop() {
        CoroutineContext both = a.plus(b);
        assertTrue(both instanceof CombinedContext);
        assertSame(a, both.get(first));
        assertSame(b, both.get(second));
        // Dropping one of two elements yields the remaining element itself, not a one-element
        // combined context.
        assertSame(b, both.minusKey(first));
        assertSame(a, both.minusKey(second));
        assertNull(both.get(InterceptorKey.INSTANCE));
        assertSame(both, both.minusKey(InterceptorKey.INSTANCE));
        // toString lists the elements in the order they were added.
        assertEquals("[a, b]", both.toString());
        assertSame(EmptyCoroutineContext.EMPTY, both.minusKey(first).minusKey(second));
    }

    @Test
    public void sameKeyReplaces() {
        Named newer = new Named(first, "a2");
        CoroutineContext ctx = a.plus(b).plus(newer);
        assertSame(newer, ctx.get(first));
        // The replacement is placed after b, not where a was.
        assertEquals("[b, a2]", ctx.toString());
        assertSame(newer, a.plus(newer));
    }

    @Test
    public void interceptorStaysLast() {
        Interceptor interceptor = new Interceptor();
        CoroutineContext ctx = a.plus(interceptor).plus(b);
        // The interceptor is the outermost element even though b was added after it.
        assertSame(interceptor, ((CombinedContext) ctx).element);
        assertEquals("[a, b, interceptor]", ctx.toString());
        assertSame(interceptor, ctx.get(InterceptorKey.INSTANCE));
        assertEquals("[b, interceptor]", interceptor.plus(b).toString());
    }

    @Test
    public void nullIsRefusedByName() {
        try {
            EmptyCoroutineContext.EMPTY.minusKey(null);
            fail();
        } catch (NullPointerException e) {
            // The message of the null-pointer exception ends with the parameter's name.
            assertTrue(e.getMessage().endsWith("key"));
        }
        try {
            a.plus(null);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().endsWith("context"));
        }
    }
}
