/*
 * Buffers capture results by timestamp until a listener is set.
 */
package core;

import java.util.TreeMap;
import java.util.function.Consumer;

import results.CaptureResultHolder;

/** Keeps capture results by timestamp for its listener, oldest first. */
public final class CaptureResultCollector {

    public final Object lock = new Object();
    public boolean closed;
    public final TreeMap<Long, CaptureResultHolder> results = new TreeMap<>();
    public Consumer<CaptureResultHolder> listener;

    /**
     * With no listener nothing moves; with one, every buffered result goes out in ascending key
     * order and the map is emptied, so none is sent twice.
     */
    public void dispatchResults() {
        if (listener != null) {
            results.values().forEach(listener);
            results.clear();
        }
    }
}
