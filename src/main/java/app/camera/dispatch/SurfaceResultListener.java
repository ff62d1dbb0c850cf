/*
 * A Runnable whose run releases the Surface it was given, so the release can be handed to an
 * executor.
 */
package app.camera.dispatch;

import android.view.Surface;

/** Releases the surface. */
public final class SurfaceResultListener implements Runnable {

    public final Surface surface;

    public SurfaceResultListener(Surface surface, int mode) {
        this.surface = surface;
    }

    @Override
    public void run() {
        surface.release();
    }
}
