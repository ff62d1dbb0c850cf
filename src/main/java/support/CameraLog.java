package support;

import android.util.Log;

/** Debug logging for camera code. */
public final class CameraLog {

    public static void debug(String tag, String message) {
        // Logs to logcat at debug level under the given tag.
        Log.d(tag, message);
    }
}
