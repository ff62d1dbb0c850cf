/*
 * A Runnable that loads the device's camera id list into a CameraRuntime, then completes the
 * completer with null or fails it with the CameraAccessException. It first logs the wait since
 * startTime, which must be a SystemClock.elapsedRealtime reading.
 */
package core;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;

import completion.ResultCompleter;

import config.CameraSetup;

import java.util.concurrent.Executor;

import support.CameraLog;

/** Reads the camera ids into the runtime and completes the completer. */
public final class InitTask implements Runnable {

    public final CameraRuntime runtime;
    public final CameraSetup setup;
    public final ResultCompleter completer;
    public final long startTime;

    public InitTask(CameraRuntime runtime, CameraSetup setup, Executor executor, int mode, ResultCompleter completer, long startTime) {
        this.runtime = runtime;
        this.setup = setup;
        this.completer = completer;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // E.g. startTime 1000 and a run at 1250 log "Waited 250 ms to initialize".
        CameraLog.debug("CameraRuntime", "Waited " + (SystemClock.elapsedRealtime() - startTime) + " ms to initialize");
        try {
            // cameraIds is assigned before the future completes, so its listeners see the ids.
            runtime.cameraIds = setup.context.getSystemService(CameraManager.class).getCameraIdList();
            completer.complete(null);
        } catch (CameraAccessException e) {
            completer.fail(e);
        }
    }
}
