package support;

/** Throws IllegalStateException when a condition fails. */
public final class StateChecks {

    /**
     * The message comes first, then the condition that must hold.
     */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
