// Stand-in for Google Play services' Task (the host program's client side, play-services-tasks),
// under the name the app's telemetry files use.
package w5;

/** The result of a call to come: null until complete, then its result or its failure. */
public final class i_2 {
    boolean complete;
    Object result;
    Exception exception;

    public boolean isComplete() {
        return complete;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
