package tracing;

import android.os.Build;

public final class TraceSupport {

    public static int version = Build.VERSION.SDK_INT;
}
