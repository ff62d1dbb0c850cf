package processing;

import jobs.JobRunner;

import support.CameraLog;

/** On the main thread, polls a job (mode 15) or reports a failed wait (mode 16). */
public final class MainThreadTask implements Runnable {

    public final JobRunner runner;
    public final Object value;
    /**
     * 15 polls the job; any other mode reports value as the wait failure.
     */
    public final int mode;

    public MainThreadTask(JobRunner runner, Object value, int mode) {
        this.runner = runner;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 15 needs value to be a boolean[] whose first slot is the keep-polling flag; any
        // other mode needs value to be an Exception.
        if (mode == 15) {
            // A poll queued behind the last one finds activeJob cleared.
            if (runner.activeJob == null || runner.activeJob.isDone()) {
                ((boolean[]) value)[0] = false;
            }
        } else {
            // Stores the failure for the waiting caller to read.
            runner.failure = (Exception) value;
            CameraLog.debug("JobRunner", "Job wait failed: " + value);
        }
    }
}
