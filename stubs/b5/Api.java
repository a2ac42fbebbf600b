// Stand-in for Google Play services' Api (the host program's client side, play-services-base), under
// the name the app's telemetry files use: it carries the builder that makes the API's client.
package b5;

import android.content.Context;
import android.os.Looper;

/** An API of the host: its name, the builder of its client and the client's key. */
public final class a_2 {
    final a_3 builder;

    public a_2(String name, a_3 builder, g_2 key) {
        this.builder = builder;
    }

    /** The key of an API's client. */
    public static final class g_2 {
    }

    /** Makes the client of an API. */
    public abstract static class a_3 {
        public abstract f_2 b(Context context, Looper looper, d5.b_2 settings, Object options, c5.c_2 callbacks, c5.h_2 listener);
    }

    /** The client of an API: connects to its service and lets it go again. */
    public interface f_2 {
        /** Starts connecting; runs {@code connected} once the service is there. False: no service answers. */
        boolean connect(Runnable connected);

        void disconnect();
    }
}
