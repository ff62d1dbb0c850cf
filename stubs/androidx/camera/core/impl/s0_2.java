// Stand-in: camera library session config.
package androidx.camera.core.impl;

public final class s0_2 {

    public final CaptureConfig g;

    public s0_2(CaptureConfig g) {
        this.g = g;
    }
}
