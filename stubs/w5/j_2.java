// Stand-in for Google Play services' TaskCompletionSource (the host program's client side,
// play-services-tasks), under the name the app's telemetry files use.
package w5;

/** Completes its task. */
public final class j_2 {
    private final i_2 task = new i_2();

    public i_2 getTask() {
        return task;
    }

    /** Completes the task with a result. */
    public void c(Object result) {
        task.result = result;
        task.complete = true;
    }

    public void setException(Exception exception) {
        task.exception = exception;
        task.complete = true;
    }
}
