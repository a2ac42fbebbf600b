/*
 * Sends TelemetryData to a remote telemetry service through a Google API client. A static
 * initializer builds the client key, the client builder and the Api descriptor that the
 * constructor hands to the superclass. Each log call wraps its data in a TelemetrySendOperation,
 * builds a task call that declares the CLIENT_TELEMETRY feature, and submits it through
 * doBestEffortWrite. TelemetryClientBuilder supplies the TelemetryServiceClient that the operation
 * later runs against.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

import d5.TelemetryLoggingClient;
import d5.TelemetryLoggingOptions;

public final class TelemetryClient extends b5.GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    private static final b5.Api.ClientKey<TelemetryServiceClient> clientKey;
    private static final b5.Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> clientBuilder;
    private static final b5.Api<TelemetryLoggingOptions> telemetryApi;
    public static final int requestVersion = 0;
    
    static {
        clientKey = new b5.Api.ClientKey<>();
        clientBuilder = new TelemetryClientBuilder();
        // One Api descriptor is shared by all instances and is passed to the superclass in the
        // constructor.
        telemetryApi = new b5.Api<>("ClientTelemetry.API", clientBuilder, clientKey);
    }
    
    public TelemetryClient(final Context context, final TelemetryLoggingOptions options) {
        super(context, TelemetryClient.telemetryApi, options, b5.GoogleApi.Settings.DEFAULT_SETTINGS);
    }
    
    @Override
    public final Task<Void> log(final TelemetryData telemetryData) {
        // Each call queues one new TelemetrySendOperation for the given data and returns whatever
        // doBestEffortWrite() yields for it.
        final b5.TaskApiCall.Builder<TelemetryServiceClient, Void> builder = b5.TaskApiCall.builder();
        builder.setFeatures(o5.Features.CLIENT_TELEMETRY);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetrySendOperation(telemetryData));
        return this.doBestEffortWrite(builder.build());
    }
}
