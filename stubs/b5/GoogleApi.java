// Stand-in for Google Play services' GoogleApi (the host program's client side, play-services-base),
// in the package the app's telemetry files use. The served library connects only to the signed Play
// services app; this one binds the API's service itself and runs each call on it.
package b5;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** The base of an API's client: runs calls on the API's service. */
public class GoogleApi<O> {
    private final Context context;
    private final Api<O> api;
    private final O options;

    public GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
    }

    /**
     * Builds the API's client, connects it and runs the call's remote call on it; the task completes
     * as the call completes it, and fails when no service answers or the call throws.
     */
    @SuppressWarnings("unchecked")
    public final <A extends Api.Client, R> Task<R> doBestEffortWrite(TaskApiCall<A, R> call) {
        final TaskCompletionSource<R> source = new TaskCompletionSource<>();
        final Api.Client client = api.builder.buildClient(context, context.getMainLooper(), new d5.ClientSettings(), options, null, null);
        final boolean bound = client.connect(() -> {
            try {
                call.remoteCall().accept((A) client, source);
            } catch (RemoteException | RuntimeException e) {
                source.setException(e);
            } finally {
                client.disconnect();
            }
        });
        if (!bound) {
            source.setException(new IllegalStateException("No service answers the bind"));
        }
        return source.getTask();
    }

    /** How an API's client is run. */
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();

        private Settings() {
        }
    }
}
