/*
 * Drives one camera2 device through CameraState values. tryOpen opens at once while available is
 * true, and otherwise parks the controller in PENDING_OPEN until an availability report retries.
 * An open that throws, a disconnect or a device error records the error code, enters REOPENING and
 * posts a new ReopenTask 700 ms later; finishClosing cancels that task and closes the device.
 * reconfigure swaps the tracked sessions for one built over the registered surfaces, and each
 * callback registered here runs on the given handler.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.impl.E_2;

import app.camera.dispatch.DispatchTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import support.CameraLog;

/** Opens, reopens, configures and closes one camera2 device. */
public final class CameraController {

    public final CameraManager manager;
    public final String cameraId;
    public final Handler handler;
    public final boolean transform;
    public CameraState state = CameraState.INITIALIZED;
    public boolean openConfigAndCloseActive;
    public boolean openConfigAndCloseQueued;
    /**
     * Latest camera2 error or CameraAccessException reason; it is reset to 0 on a successful open,
     * and Reopener reads it.
     */
    public int errorCode;
    /**
     * Starts true, so a first tryOpen opens without waiting for an availability report.
     */
    public boolean available = true;
    public CameraDevice device;
    public final E_2 stateNotifier = new E_2();
    public final Set<CaptureSession> openSessions = new HashSet<>();
    /**
     * Outputs for the next session; PendingSurfaceRequest adds and removes surfaces here.
     */
    public final List<Surface> surfaces = new ArrayList<>();
    public ReopenTask reopenTask;
    public final CameraManager.AvailabilityCallback availability = new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraAvailable(String id) {
            // Reports for other ids are ignored; becoming available also retries a pending open.
            if (id.equals(cameraId)) {
                available = true;
                onCameraAccessPrioritiesChanged();
            }
        }

        @Override
        public void onCameraUnavailable(String id) {
            if (id.equals(cameraId)) {
                available = false;
            }
        }

        @Override
        public void onCameraAccessPrioritiesChanged() {
            // Only a controller parked in PENDING_OPEN retries, and tryOpen parks it again if the
            // id is still unavailable.
            if (state == CameraState.PENDING_OPEN) {
                tryOpen(false);
            }
        }
    };

    public CameraController(CameraManager manager, String cameraId, Handler handler, boolean transform) {
        this.manager = manager;
        this.cameraId = cameraId;
        this.handler = handler;
        this.transform = transform;
        manager.registerAvailabilityCallback(availability, handler);
    }

    public void tryOpen(boolean fromReopen) {
        if (available) {
            tryForceOpen(fromReopen);
        } else {
            state = CameraState.PENDING_OPEN;
        }
    }

    public void tryForceOpen(boolean fromReopen) {
        // Set before openCamera, so a CameraAccessException thrown by the call moves straight on
        // to REOPENING.
        state = CameraState.OPENING;
        try {
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    device = camera;
                    errorCode = 0;
                    state = CameraState.OPENED;
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // A disconnect is treated as ERROR_CAMERA_DEVICE: the device is closed and
                    // scheduled for reopening.
                    onError(camera, ERROR_CAMERA_DEVICE);
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    scheduleReopen(error);
                }
            }, handler);
        } catch (CameraAccessException e) {
            scheduleReopen(e.getReason());
        }
    }

    /**
     * Each failure builds and stores a new ReopenTask and posts it 700 ms ahead; e.g. an
     * ERROR_CAMERA_IN_USE stored here makes Reopener.shouldForceOpen true.
     */
    private void scheduleReopen(int error) {
        errorCode = error;
        state = CameraState.REOPENING;
        reopenTask = new ReopenTask(new Reopener(this));
        handler.postDelayed(new DispatchTask(reopenTask, 25), 700);
    }

    public void reconfigure() {
        // Earlier sessions are closed and dropped before a new one is requested.
        openSessions.forEach(CaptureSession::closeAsync);
        openSessions.clear();
        // No surfaces means no session; past this check the device must already be open.
        if (surfaces.isEmpty()) {
            return;
        }
        try {
            device.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    openSessions.add(new CaptureSession(session, handler));
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // A failed configuration is only logged; nothing is tracked or retried.
                    debugLog("Session configuration failed", null);
                }
            }, handler);
        } catch (CameraAccessException e) {
            debugLog("Session creation failed", e);
        }
    }

    public void finishClosing() {
        // The posted task is flagged rather than removed from the handler.
        if (reopenTask != null) {
            reopenTask.cancelled = true;
        }
        if (device != null) {
            // Nulling the field makes a repeated finishClosing skip the close.
            device.close();
            device = null;
        }
        state = CameraState.INITIALIZED;
    }

    public void debugLog(String message, Throwable error) {
        // E.g. id 0, message X and no error log as "0: X"; an error adds a space and its toString.
        CameraLog.debug("CameraController", cameraId + ": " + message + (error == null ? "" : " " + error));
    }

    /**
     * Names the camera2 StateCallback error codes; any other value, 0 included, gives UNKNOWN
     * ERROR.
     */
    public static String errorName(int errorCode) {
        return switch (errorCode) {
            case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "ERROR_CAMERA_IN_USE";
            case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "ERROR_MAX_CAMERAS_IN_USE";
            case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "ERROR_CAMERA_DISABLED";
            case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "ERROR_CAMERA_DEVICE";
            case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "ERROR_CAMERA_SERVICE";
            default -> "UNKNOWN ERROR";
        };
    }

    public boolean hasTransform() {
        return transform;
    }
}
