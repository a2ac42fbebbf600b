// Stand-in for Google Play services' TelemetryLoggingClient (the host program's client side), under
// the name the app's telemetry files use.
package d5;

import com.google.android.gms.common.internal.TelemetryData;

/** Logs telemetry to the host's telemetry service. */
public interface i_2 {
    w5.i_2 b(TelemetryData telemetryData);
}
