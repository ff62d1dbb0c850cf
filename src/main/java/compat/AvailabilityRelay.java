/*
 * Holds a camera availability callback for a task to invoke.
 */
package compat;

import android.hardware.camera2.CameraManager;

public final class AvailabilityRelay {

    public final CameraManager.AvailabilityCallback callback;

    public AvailabilityRelay(CameraManager.AvailabilityCallback callback) {
        this.callback = callback;
    }
}
