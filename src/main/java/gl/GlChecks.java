/*
 * Renderer state checks that throw IllegalStateException through StateChecks.
 */
package gl;

import support.StateChecks;

/** State checks of the GL renderer. */
public final class GlChecks {

    public static void checkInitialized(Thread glThread, boolean initialized) {
        // A non-null glThread counts as initialised; e.g. expecting true with a null thread fails
        // with "Renderer is not initialized".
        StateChecks.check(initialized ? "Renderer is not initialized" : "Renderer is already initialized", (glThread != null) == initialized);
    }

    public static void checkContext(Object glContext) {
        StateChecks.check("No current GL context", glContext != null);
    }
}
