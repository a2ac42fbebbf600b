// Stand-in for Google Play services' GmsClient (the host program's client side, play-services-base),
// in the package of the other stand-ins the app's telemetry files use: it binds the service of its
// start action in the Play services package and makes the service interface of the binder.
package b5;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/** The client of one service of the host; the subclass names the service and makes its interface. */
public abstract class GmsClient<T extends IInterface> implements Api.Client {
    private final Context context;
    private T service;
    private ServiceConnection connection;

    public GmsClient(Context context, Looper looper, int serviceId, d5.ClientSettings settings, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        this.context = context;
    }

    /** The extras sent with the bind. */
    protected abstract Bundle getGetServiceRequestExtraArgs();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    protected abstract boolean getUseDynamicLookup();

    public abstract int getMinApkVersion();

    /** The service interface over the service's binder. */
    protected abstract T createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    public T getService() {
        return service;
    }

    @Override
    public final boolean connect(Runnable connected) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = createServiceInterface(binder);
                connected.run();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        final Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms").putExtras(getGetServiceRequestExtraArgs());
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void disconnect() {
        context.unbindService(connection);
        service = null;
    }
}
