package runtime;

/**
 * Holds an argument count that is fixed at construction.
 */
public abstract class LambdaBase {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}
