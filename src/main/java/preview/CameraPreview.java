/*
 * Records whether a preview update is still pending.
 */
package preview;

public final class CameraPreview {

    public boolean updatePending;
}
