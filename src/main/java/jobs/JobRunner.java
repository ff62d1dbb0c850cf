/*
 * Holds the watched job and any failure that a wait recorded.
 */
package jobs;

import java.util.concurrent.Future;

public final class JobRunner {

    public Future<?> activeJob;
    public Exception failure;
}
