// Stand-in for Google Play services' Api (the host program's client side, play-services-base), in the
// package the app's telemetry files use: it carries the builder that makes the API's client.
package b5;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/** An API of the host: its name, the builder of its client and the client's key. */
public final class Api<O> {
    final AbstractClientBuilder<?, O> builder;

    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> builder, ClientKey<C> key) {
        this.builder = builder;
    }

    /** The key of an API's client. */
    public static final class ClientKey<C extends Client> {
    }

    /** Makes the client of an API. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, d5.ClientSettings settings, O options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener);
    }

    /** The client of an API: connects to its service and lets it go again. */
    public interface Client {
        /** Starts connecting; runs {@code connected} once the service is there. False: no service answers. */
        boolean connect(Runnable connected);

        void disconnect();
    }
}
