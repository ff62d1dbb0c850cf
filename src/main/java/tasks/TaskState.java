/*
 * Holds an untyped completer reference that can be cleared to null.
 */
package tasks;

public final class TaskState {

    public Object completer;
}
