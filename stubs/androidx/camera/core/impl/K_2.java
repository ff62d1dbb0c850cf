// Stand-in: camera library deferrable surface.
package androidx.camera.core.impl;

public class K_2 {

    public boolean closed;

    public void b() {
        closed = true;
    }
}
