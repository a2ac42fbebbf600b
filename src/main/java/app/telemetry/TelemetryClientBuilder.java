/*
 * Acts as the factory that the telemetry Api descriptor uses to create connection clients. Each
 * buildClient call forwards all of its arguments unchanged to a new TelemetryServiceClient.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import d5.TelemetryLoggingOptions;

final class TelemetryClientBuilder extends b5.Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> {
    @Override
    public final TelemetryServiceClient buildClient(final Context context, final Looper looper, final d5.ClientSettings settings, final TelemetryLoggingOptions options, final ConnectionCallbacks callbacks, final OnConnectionFailedListener listener) {
        return new TelemetryServiceClient(context, looper, settings, options, callbacks, listener);
    }
}
