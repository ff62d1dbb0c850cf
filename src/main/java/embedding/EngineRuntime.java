/*
 * Holds one FlutterJNI instance, for use as an EngineHost's runtime.
 */
package embedding;

import io.flutter.embedding.engine.FlutterJNI;

public final class EngineRuntime {

    public final FlutterJNI jni;

    public EngineRuntime(FlutterJNI jni) {
        this.jni = jni;
    }
}
