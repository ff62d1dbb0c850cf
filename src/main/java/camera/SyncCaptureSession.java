package camera;

import completion.ResultCompleter;

/** Completes its finished future with the finished session. */
public final class SyncCaptureSession {

    public final ResultCompleter finished = new ResultCompleter();

    /**
     * Completes with the given session, which need not be this one; any later call is ignored.
     */
    public void notifyFinished(SyncCaptureSession session) {
        finished.complete(session);
    }
}
