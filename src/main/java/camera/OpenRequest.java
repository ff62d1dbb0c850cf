/*
 * Holds the CameraController that an open request acts on.
 */
package camera;

public final class OpenRequest {

    public final CameraController camera;

    public OpenRequest(CameraController camera) {
        this.camera = camera;
    }
}
