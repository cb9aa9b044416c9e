package runtime;

public final class NullChecks {
    /**
     * The message names the parameter, so the failure shows which argument was null.
     */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
