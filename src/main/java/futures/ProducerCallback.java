package futures;

import core.PendingSurfaceRequest;

import io.flutter.view.TextureRegistry$SurfaceProducer;

/** Invalidates the request when the engine cleans its surface up. */
public final class ProducerCallback implements TextureRegistry$SurfaceProducer.Callback {

    public final PendingSurfaceRequest request;

    public ProducerCallback(PendingSurfaceRequest request) {
        this.request = request;
    }

    @Override
    public void onSurfaceCleanup() {
        // Removes the request's surface from the camera and signals that the request should be
        // recreated.
        request.invalidate();
    }
}
