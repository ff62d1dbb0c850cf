// Stand-in: camera library "surface closed" exception.
package androidx.camera.core.impl;

public class J_2 extends Exception {

    public final K_2 surface;

    public J_2(String message, K_2 surface) {
        super(message);
        this.surface = surface;
    }
}
