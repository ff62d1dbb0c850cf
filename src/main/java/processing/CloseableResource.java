/*
 * close releases the Surface it wraps; closing twice calls release twice.
 */
package processing;

import android.view.Surface;

/** A surface released on close. */
public final class CloseableResource {

    public final Surface surface;

    public CloseableResource(Surface surface) {
        this.surface = surface;
    }

    public void close() {
        surface.release();
    }
}
