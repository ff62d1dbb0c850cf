/*
 * Wraps one q_2 result for CaptureResultCollector's listener.
 */
package results;

import androidx.camera.core.impl.q_2;

public final class CaptureResultHolder {

    public final q_2 result;

    public CaptureResultHolder(q_2 result) {
        this.result = result;
    }
}
