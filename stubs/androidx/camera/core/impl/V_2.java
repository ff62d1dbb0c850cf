// Stand-in: camera library observable source.
package androidx.camera.core.impl;

public interface V_2 {
}
