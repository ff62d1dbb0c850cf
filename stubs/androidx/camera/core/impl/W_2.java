// Stand-in: camera library hook, which callers hand in.
package androidx.camera.core.impl;

public interface W_2 {

    void a();
}
