/*
 * Links one surface request to a CameraController. provideSurface records the surface, executor
 * and listener and adds the surface to the camera's surfaces. invalidate undoes that, runs the
 * listener on the executor and completes the completer held in recreation, which must be set by
 * then.
 */
package core;

import android.util.Size;
import android.view.Surface;

import app.camera.dispatch.ConfigurableCallback;

import camera.CameraController;

import completion.ResultCompleter;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/** A camera's request for a preview surface, recreated once invalidated. */
public final class PendingSurfaceRequest {

    public final Size resolution;
    public final CameraController camera;
    public Surface surface;
    public final AtomicReference<ResultCompleter> recreation = new AtomicReference<>();
    private Executor executor;
    private Runnable listener;

    public PendingSurfaceRequest(Size resolution, CameraController camera) {
        this.resolution = resolution;
        this.camera = camera;
        new ConfigurableCallback(this, recreation, 0).attach(new ResultCompleter());
    }

    public void provideSurface(Surface surface, Executor executor, Runnable listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
        camera.surfaces.add(surface);
    }

    /**
     * Callable only after provideSurface, since executor is set there and a null one throws
     * NullPointerException.
     */
    public void invalidate() {
        camera.surfaces.remove(surface);
        executor.execute(listener);
        recreation.get().complete(null);
    }
}
