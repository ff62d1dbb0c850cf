package app.camera.dispatch;

/** Runs its action when asked. */
public final class DeferredTask {

    public final Runnable action;

    public DeferredTask(Runnable action) {
        this.action = action;
    }

    /**
     * Runs the action synchronously on the calling thread.
     */
    public void runNow() {
        action.run();
    }
}
