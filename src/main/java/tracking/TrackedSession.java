package tracking;

import completion.ResultCompleter;

/** A session whose future completes when it finishes. */
public final class TrackedSession {

    public boolean finished;
    public final ResultCompleter completer = new ResultCompleter();

    /**
     * Completes the future with null; repeated calls change nothing.
     */
    public void finish() {
        completer.complete(null);
    }
}
