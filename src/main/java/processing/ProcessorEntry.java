/*
 * Owns one processor output Surface; after release, Surface.isValid returns false.
 */
package processing;

import android.view.Surface;

/** A processor's output surface. */
public final class ProcessorEntry {

    public final Surface surface;

    public ProcessorEntry(Surface surface) {
        this.surface = surface;
    }

    public void release() {
        surface.release();
    }
}
