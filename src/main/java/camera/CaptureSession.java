/*
 * Wraps one CameraCaptureSession with the handler its capture callbacks use. submitRequests
 * captures each request in order, abortPending empties the pending queue under lock, and
 * closeAsync closes the session and returns a future already settled with null.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import futures.CompletedFuture;

import java.util.ArrayList;
import java.util.List;

import listenable.ResultFuture;

/** Submits capture requests to one camera2 session and closes it. */
public final class CaptureSession {

    public final CameraCaptureSession session;
    public final Handler handler;
    public final Object lock = new Object();
    public final List<CaptureRequest> pendingRequests = new ArrayList<>();

    public CaptureSession(CameraCaptureSession session, Handler handler) {
        this.session = session;
        this.handler = handler;
    }

    /**
     * The first CameraAccessException stops the loop, leaving earlier requests submitted, and is
     * rethrown as IllegalStateException.
     */
    public void submitRequests(List<CaptureRequest> requests) {
        try {
            for (CaptureRequest request : requests) {
                session.capture(request, null, handler);
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void abortPending() {
        synchronized (lock) {
            pendingRequests.clear();
        }
    }

    public ResultFuture closeAsync() {
        session.close();
        return CompletedFuture.NULL_RESULT;
    }
}
