/*
 * immediate wraps a value in an already-completed future; transform applies an AsyncTransform to
 * the input's value on executor and flattens the future it returns.
 */
package futures;

import java.util.concurrent.Executor;

/** Builds chained futures. */
public final class FutureChains {

    public static ChainedFuture immediate(Object value) {
        return new CompletedFuture(value, 0);
    }

    public static ChainedFuture transform(ChainedFuture input, AsyncTransform function, Executor executor) {
        // The cast holds because newIncompleteFuture makes every stage a ChainedFuture.
        return (ChainedFuture) input.thenComposeAsync(value -> ChainedFuture.from(function.apply(value)), executor);
    }
}
