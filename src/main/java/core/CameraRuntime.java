/*
 * initialize returns the future of a new ResultCompleter once a ConfigurableCallback has taken it;
 * in the attach test that callback queues work on executor, and the work fills cameraIds and then
 * settles the future.
 */
package core;

import app.camera.dispatch.ConfigurableCallback;

import completion.ResultCompleter;

import config.CameraSetup;

import java.util.concurrent.Executor;

import listenable.ResultFuture;

/** Initialises the cameras on its executor. */
public final class CameraRuntime {

    public final Executor executor;
    public final CameraSetup setup;
    public String[] cameraIds;

    public CameraRuntime(Executor executor, CameraSetup setup) {
        this.executor = executor;
        this.setup = setup;
    }

    public ResultFuture initialize() {
        ResultCompleter completer = new ResultCompleter();
        new ConfigurableCallback(this, setup, 7).attach(completer);
        return completer.future;
    }
}
