package futures;

/** Settled on construction: kind 1 fails with value, others succeed with it. */
public final class CompletedFuture extends ChainedFuture {

    public static final CompletedFuture NULL_RESULT = new CompletedFuture(null, 0);

    public CompletedFuture(Object value, int kind) {
        if (kind == 1) {
            // For kind 1, value must be a Throwable, or the cast throws ClassCastException.
            completeExceptionally((Throwable) value);
        } else {
            complete(value);
        }
    }
}
