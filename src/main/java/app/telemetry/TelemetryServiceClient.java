package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import c5.h_2;

import com.google.android.gms.common.Feature;

import d5.j_2;

/**
 * Binds to the client telemetry service and hands out a TelemetryServiceProxy for its binder.
 */
public final class TelemetryServiceClient extends com.google.android.gms.common.internal.c_2
{
    private final j_2 clientOptions;
    
    public TelemetryServiceClient(final Context context, final Looper looper, final d5.b_2 settings, final j_2 clientOptions, final c5.c_2 callbacks, final h_2 listener) {
        super(context, looper, 270, settings, callbacks, listener);
        this.clientOptions = clientOptions;
    }
    
    @Override
    protected final Bundle A() {
        return this.clientOptions.b();
    }
    
    @Override
    protected final String E() {
        // This must equal the descriptor used in s() for queryLocalInterface, or a same-process
        // binder would not be recognised.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }
    
    @Override
    protected final String F() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
    
    @Override
    protected final boolean I() {
        return true;
    }
    
    @Override
    public final int h() {
        return 203400000;
    }
    
    @Override
    protected final IInterface s(final IBinder binder) {
        // With no binder there is no interface, rather than a proxy wrapped around null.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // An in-process proxy is reused; any other binder is wrapped in a new proxy.
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy)queryLocalInterface;
        }
        return new TelemetryServiceProxy(binder);
    }
    
    @Override
    public final Feature[] v() {
        return o5.d_2.b;
    }
}
