// Stand-in: camera library capture result.
package androidx.camera.core.impl;

public interface q_2 {

    long c();
}
