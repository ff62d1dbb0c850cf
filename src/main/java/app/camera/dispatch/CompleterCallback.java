/*
 * Routes a future's outcome into a ResultCompleter: onSuccess completes it with the value and
 * onFailure fails it with the error.
 */
package app.camera.dispatch;

import completion.ResultCompleter;

/** Settles the completer with a future's value or failure. */
public final class CompleterCallback {

    public final ResultCompleter completer;

    public CompleterCallback(ResultCompleter completer, Object extra, int mode, boolean flag) {
        this.completer = completer;
    }

    public void onSuccess(Object value) {
        completer.complete(value);
    }

    public void onFailure(Throwable error) {
        completer.fail(error);
    }
}
