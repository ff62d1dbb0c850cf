/*
 * Carries the camera transform flag passed to onTransformationInfo.
 */
package core;

public final class TransformInfo {

    public final boolean cameraTransform;

    public TransformInfo(boolean cameraTransform) {
        this.cameraTransform = cameraTransform;
    }
}
