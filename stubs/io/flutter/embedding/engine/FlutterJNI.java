// Stand-in: engine native interface.
package io.flutter.embedding.engine;

public class FlutterJNI {

    public boolean defaultFontManagerPrefetched;

    /**
     * Only sets a flag here; the engine's method calls into native code.
     */
    public void prefetchDefaultFontManager() {
        defaultFontManagerPrefetched = true;
    }
}
