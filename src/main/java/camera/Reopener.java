package camera;

/** Decides how a failed camera is opened again. */
public final class Reopener {

    public final CameraController camera;

    public Reopener(CameraController camera) {
        this.camera = camera;
    }

    // Another client holds the camera: the open is forced.
    public boolean shouldForceOpen() {
        return camera.errorCode == 1 || camera.errorCode == 2;
    }
}
