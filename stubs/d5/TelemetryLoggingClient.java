// Stand-in for Google Play services' TelemetryLoggingClient (the host program's client side), in the
// package the app's telemetry files use.
package d5;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

/** Logs telemetry to the host's telemetry service. */
public interface TelemetryLoggingClient {
    Task<Void> log(TelemetryData telemetryData);
}
