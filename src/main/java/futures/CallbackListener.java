/*
 * Runs after a ChainedFuture settles, reads its outcome with get, and passes the value to
 * onSuccess or the error to onFailure.
 */
package futures;

import app.camera.dispatch.CompleterCallback;

import java.util.concurrent.ExecutionException;

/** Hands a settled future's value or failure to a completer callback. */
public final class CallbackListener implements Runnable {

    public final ChainedFuture future;
    public final CompleterCallback callback;

    public CallbackListener(ChainedFuture future, CompleterCallback callback, int mode) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            // Returns at once on a settled future; if run earlier, get blocks until the future
            // settles.
            value = future.get();
        } catch (Exception e) {
            // An ExecutionException is unwrapped to its cause; cancellation and interruption pass
            // through as they are.
            callback.onFailure(e instanceof ExecutionException ? e.getCause() : e);
            return;
        }
        callback.onSuccess(value);
    }
}
