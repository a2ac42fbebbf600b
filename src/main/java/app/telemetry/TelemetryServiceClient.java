/*
 * Binds to the remote client-telemetry service and hands out a proxy for it. The constructor keeps
 * the logging options, which travel to the service as extra request arguments. The descriptor and
 * the start action identify the service to bind. createServiceInterface turns the returned binder
 * into a TelemetryServiceProxy, reusing a same-process implementation when one is attached.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import d5.TelemetryLoggingOptions;

public final class TelemetryServiceClient extends b5.GmsClient<TelemetryServiceProxy>
{
    private final TelemetryLoggingOptions clientOptions;
    
    public TelemetryServiceClient(final Context context, final Looper looper, final d5.ClientSettings settings, final TelemetryLoggingOptions clientOptions, final ConnectionCallbacks callbacks, final OnConnectionFailedListener listener) {
        super(context, looper, 270, settings, callbacks, listener);
        this.clientOptions = clientOptions;
    }
    
    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // The options reach the service only through this bundle, which is serialized from the
        // stored options each time it is requested.
        return this.clientOptions.toBundle();
    }
    
    @Override
    protected final String getServiceDescriptor() {
        // This must equal the descriptor used in createServiceInterface() for queryLocalInterface, or a
        // same-process binder would not be recognised.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }
    
    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
    
    @Override
    protected final boolean getUseDynamicLookup() {
        return true;
    }
    
    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }
    
    @Override
    protected final TelemetryServiceProxy createServiceInterface(final IBinder binder) {
        // A null binder yields a null proxy rather than an exception.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy)queryLocalInterface;
        }
        return new TelemetryServiceProxy(binder);
    }
    
    @Override
    public final Feature[] getApiFeatures() {
        return o5.Features.ALL;
    }
}
