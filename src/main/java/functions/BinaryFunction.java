package functions;

/**
 * fold passes the accumulated value as first and the next element as second.
 */
public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
