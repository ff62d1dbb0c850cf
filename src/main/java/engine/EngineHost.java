/*
 * Holds an untyped runtime object, such as an EngineRuntime.
 */
package engine;

public final class EngineHost {

    public final Object runtime;

    public EngineHost(Object runtime) {
        this.runtime = runtime;
    }
}
