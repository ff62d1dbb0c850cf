// Stand-in: camera library capture callback.
package androidx.camera.core.impl;

public abstract class j_2 {

    public void b(int id, q_2 result) {
    }

    public void d(int id) {
    }
}
