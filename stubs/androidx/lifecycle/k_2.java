// Stand-in: lifecycle library lifecycle events.
package androidx.lifecycle;

public enum k_2 {
    /**
     * Only two events here, where Lifecycle.Event also has others such as ON_CREATE and
     * ON_DESTROY.
     */
    ON_PAUSE, ON_STOP
}
