package app.telemetry;

import c5.i_2;

import com.google.android.gms.common.internal.TelemetryData;

import w5.j_2;

/**
 * Sends one TelemetryData through the service proxy, then completes the callback with null.
 */
public final class TelemetrySendOperation implements i_2 {
    public final TelemetryData telemetryData;

    public TelemetrySendOperation(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void a(Object o, Object o1) {
        final TelemetryServiceClient telemetryServiceClient = (TelemetryServiceClient) o;
        final j_2 telemetryServiceCallback = (j_2) o1;
        final TelemetryData telemetryData = this.telemetryData;
        final int requestVersion = TelemetryClient.requestVersion;
        ((TelemetryServiceProxy) telemetryServiceClient.D()).sendTelemetryData(telemetryData);
        // There is no result value; completion only means sendTelemetryData returned without
        // throwing.
        telemetryServiceCallback.c(null);
    }
}
