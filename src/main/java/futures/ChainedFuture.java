/*
 * A CompletableFuture that is also a ResultFuture. addListener runs a listener on the given
 * executor once the future settles, whatever the outcome, and newIncompleteFuture makes every
 * derived stage a ChainedFuture too.
 */
package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import listenable.ResultFuture;

/** A CompletableFuture whose stages are chains too. */
public class ChainedFuture extends CompletableFuture<Object> implements ResultFuture {

    // Every ResultFuture here is a ChainedFuture.
    public static ChainedFuture from(ResultFuture future) {
        return (ChainedFuture) future;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }

    @Override
    public <U> CompletableFuture<U> newIncompleteFuture() {
        return (CompletableFuture) new ChainedFuture();
    }
}
