/*
 * Owns a PendingFuture that complete settles with a value and fail with an error; once it is
 * settled, later calls have no effect.
 */
package completion;

/** Settles its pending future. */
public final class ResultCompleter {

    public final PendingFuture future = new PendingFuture();

    public void complete(Object value) {
        future.complete(value);
    }

    public void fail(Throwable error) {
        future.completeExceptionally(error);
    }
}
