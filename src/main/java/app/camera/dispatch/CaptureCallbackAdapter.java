/*
 * Routes capture events by the mode given at construction, and each branch casts owner to the type
 * that mode expects. In mode 1, b passes a result on to the listeners of every attached use case
 * in a StreamGroup. In mode 2, b records the result in a CaptureResultCollector and starts
 * dispatch. In mode 0, d queues a DispatchTask of kind 0. Any other mode and method pair returns
 * without acting.
 */
package app.camera.dispatch;

import androidx.camera.core.impl.q_2;
import androidx.camera.core.impl.s0_2;

import core.AttachedUseCase;
import core.CaptureResultCollector;

import executors.CameraExecutors;

import java.util.Iterator;

import results.CaptureResultHolder;

import streams.StreamCaptureResult;
import streams.StreamGroup;

public final class CaptureCallbackAdapter extends androidx.camera.core.impl.j_2 {

    /**
     * Picks the branch: 1 and 2 act only in b, 0 acts only in d.
     */
    public final int mode;
    /**
     * A StreamGroup in mode 1 and a CaptureResultCollector in mode 2; in mode 0 it is read by
     * DispatchTask kind 0, which casts it to CompleterCallback.
     */
    public final Object owner;

    public CaptureCallbackAdapter(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // androidx.camera.core.impl.j_2
    public final void b(int id, q_2 captureResult) {
        switch (this.mode) {
            case 1:
                for (AttachedUseCase useCase : ((StreamGroup) this.owner).useCases) {
                    s0_2 sessionConfig = useCase.sessionConfig;
                    // Each element of the raw iterator is cast to j_2, and every listener gets its
                    // own new StreamCaptureResult built from this config's g.f and -1L.
                    Iterator it = sessionConfig.g.d.iterator();
                    while (it.hasNext()) {
                        ((androidx.camera.core.impl.j_2) it.next()).b(id, new StreamCaptureResult(captureResult, sessionConfig.g.f, -1L));
                    }
                }
                return;
            case 2:
                CaptureResultCollector collector = (CaptureResultCollector) this.owner;
                // Under the collector's lock, a result that arrives after it is closed is dropped,
                // and dispatchResults runs after each stored result.
                synchronized (collector.lock) {
                    if (!collector.closed) {
                        collector.results.put(captureResult.c(), new CaptureResultHolder(captureResult));
                        collector.dispatchResults();
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override // androidx.camera.core.impl.j_2
    public final void d(int id) {
        switch (this.mode) {
            case 0:
                // Queued on the sequential executor, so the work runs after d returns.
                CameraExecutors.sequential().execute(new DispatchTask(this, 0));
                return;
            default:
                return;
        }
    }
}
