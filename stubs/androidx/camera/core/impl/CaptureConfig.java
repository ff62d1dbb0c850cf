// Stand-in: camera library repeating capture config.
package androidx.camera.core.impl;

import java.util.List;

public final class CaptureConfig {

    public final List<j_2> d;
    public final Object f;

    public CaptureConfig(List<j_2> d, Object f) {
        this.d = d;
        this.f = f;
    }
}
