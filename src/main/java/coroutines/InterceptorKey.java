/*
 * Singleton key that FoldOperation uses to find and move the interceptor element within a context.
 */
package coroutines;

public final class InterceptorKey implements CoroutineContextKey {
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
