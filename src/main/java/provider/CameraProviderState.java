/*
 * Holds only a lock object for provider work to synchronise on.
 */
package provider;

public final class CameraProviderState {

    public final Object lock = new Object();
}
