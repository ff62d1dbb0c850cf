package streams;

import androidx.camera.core.impl.q_2;

/** A capture result tagged for one stream; a timestamp of -1 takes the wrapped result's. */
public final class StreamCaptureResult implements q_2 {

    public final q_2 result;
    public final Object tag;
    /**
     * Pass -1 to take the wrapped result's timestamp; any other value, including 0, overrides it.
     */
    public final long timestamp;

    public StreamCaptureResult(q_2 result, Object tag, long timestamp) {
        this.result = result;
        this.tag = tag;
        this.timestamp = timestamp;
    }

    @Override
    public long c() {
        return timestamp == -1 ? result.c() : timestamp;
    }
}
