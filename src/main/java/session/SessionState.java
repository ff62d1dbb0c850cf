/*
 * Holds the CameraController that a session task acts on.
 */
package session;

import camera.CameraController;

public final class SessionState {

    public final CameraController camera;

    public SessionState(CameraController camera) {
        this.camera = camera;
    }
}
