/*
 * Pairs a Reopener with the cancelled flag that finishClosing sets.
 */
package camera;

public final class ReopenTask {

    public final Reopener reopener;
    public boolean cancelled;

    public ReopenTask(Reopener reopener) {
        this.reopener = reopener;
    }
}
