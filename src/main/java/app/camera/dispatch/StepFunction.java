/*
 * apply forwards its input to the wrapped AsyncTransform and returns that transform's future as it
 * is.
 */
package app.camera.dispatch;

import futures.AsyncTransform;

import listenable.ResultFuture;

/** Answers the future of its step. */
public final class StepFunction implements AsyncTransform {

    public final AsyncTransform step;

    public StepFunction(AsyncTransform step, int mode) {
        this.step = step;
    }

    @Override
    public ResultFuture apply(Object input) {
        return step.apply(input);
    }
}
