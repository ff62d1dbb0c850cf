/*
 * Callback handed each PendingSurfaceRequest that needs a surface.
 */
package core;

public interface SurfaceRequestHandler {

    void onSurfaceRequested(PendingSurfaceRequest request);
}
