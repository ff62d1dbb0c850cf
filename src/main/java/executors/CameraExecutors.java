/*
 * sequential returns one shared single-thread pool whose tasks run one at a time in submission
 * order; direct runs each task on the calling thread.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Executors for camera work. */
public final class CameraExecutors {

    private static final Executor SEQUENTIAL = Executors.newFixedThreadPool(1);

    public static Executor sequential() {
        return SEQUENTIAL;
    }

    public static Executor direct() {
        return Runnable::run;
    }
}
