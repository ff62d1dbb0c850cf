/*
 * An AsyncTransform that ignores its input and returns the future of a new
 * CameraRuntime.initialize call, so initialisation can be one step of a chain.
 */
package init;

import core.CameraRuntime;

import futures.AsyncTransform;

import listenable.ResultFuture;

/** Initialises the runtime. */
public final class InitStep implements AsyncTransform {

    public final CameraRuntime runtime;

    public InitStep(CameraRuntime runtime, int mode) {
        this.runtime = runtime;
    }

    @Override
    public ResultFuture apply(Object input) {
        return runtime.initialize();
    }
}
