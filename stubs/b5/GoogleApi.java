// Stand-in for Google Play services' GoogleApi (the host program's client side, play-services-base),
// under the name the app's telemetry files use. The served library connects only to the signed Play
// services app; this one binds the API's service itself and runs each call on it.
package b5;

import android.content.Context;

import w5.i_2;
import w5.j_2;

/** The base of an API's client: runs calls on the API's service. */
public class d_2 {
    private final Context context;
    private final b5.a_2 api;
    private final Object options;

    public d_2(Context context, b5.a_2 api, Object options, a_2 settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
    }

    /**
     * Builds the API's client, connects it and runs the call's remote call on it; the task completes
     * as the call completes it, and fails when no service answers or the call throws.
     */
    public final i_2 d(com.google.android.gms.common.api.internal.c_2 call) {
        final j_2 source = new j_2();
        final b5.a_2.f_2 client = api.builder.b(context, context.getMainLooper(), new d5.b_2(), options, null, null);
        final boolean bound = client.connect(() -> {
            try {
                call.remoteCall().a(client, source);
            } catch (RuntimeException e) {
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
    public static final class a_2 {
        public static final a_2 c = new a_2();

        private a_2() {
        }
    }
}
