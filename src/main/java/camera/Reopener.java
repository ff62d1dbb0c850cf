package camera;

import android.hardware.camera2.CameraDevice;

/** Decides how a failed camera is opened again. */
public final class Reopener {

    public final CameraController camera;

    public Reopener(CameraController camera) {
        this.camera = camera;
    }

    // Another client holds the camera: the open is forced.
    public boolean shouldForceOpen() {
        // Any other code, including 0 after a successful open, gives false, so the reopen goes
        // through the availability check.
        return camera.errorCode == CameraDevice.StateCallback.ERROR_CAMERA_IN_USE
                || camera.errorCode == CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE;
    }
}
