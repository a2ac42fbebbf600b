// Stand-in for Google Play services' TaskApiCall (the host program's client side, play-services-base),
// in the package of the other stand-ins the app's telemetry files use.
package b5;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A call an API's client runs: its remote call. */
public final class TaskApiCall<A, ResultT> {
    private final RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall;

    private TaskApiCall(RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall) {
        this.remoteCall = remoteCall;
    }

    public static <A, ResultT> Builder<A, ResultT> builder() {
        return new Builder<>();
    }

    public RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall() {
        return remoteCall;
    }

    /** Builds a call. */
    public static final class Builder<A, ResultT> {
        private RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall;

        // The stand-in host's services have every feature, so the features a call needs are
        // neither checked nor resolved.
        public void setFeatures(Feature... features) {
        }

        public void setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
        }

        public void run(RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall) {
            this.remoteCall = remoteCall;
        }

        public TaskApiCall<A, ResultT> build() {
            return new TaskApiCall<>(remoteCall);
        }
    }
}
