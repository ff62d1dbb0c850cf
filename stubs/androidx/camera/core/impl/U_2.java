// Stand-in: camera library observer.
package androidx.camera.core.impl;

public interface U_2 {

    void c(V_2 source);
}
