/*
 * Carries one TelemetryData item to the service. accept gets the bound service proxy from the
 * client, sends the stored data, and then completes the task with a null result.
 */
package app.telemetry;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetrySendOperation implements RemoteCall<TelemetryServiceClient, TaskCompletionSource<Void>> {
    public final TelemetryData telemetryData;

    public TelemetrySendOperation(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(final TelemetryServiceClient telemetryServiceClient, final TaskCompletionSource<Void> telemetryServiceCallback) {
        telemetryServiceClient.getService().sendTelemetryData(telemetryData);
        // The task is completed only after sendTelemetryData returns, so an exception thrown there
        // means setResult is never reached.
        telemetryServiceCallback.setResult(null);
    }
}
