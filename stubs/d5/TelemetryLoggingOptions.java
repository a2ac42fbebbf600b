// Stand-in for Google Play services' TelemetryLoggingOptions (the host program's client side), in the
// package the app's telemetry files use.
package d5;

import android.os.Bundle;

/** The options of a telemetry client: the Bundle its client sends to the service. */
public final class TelemetryLoggingOptions {
    private final Bundle options;

    public TelemetryLoggingOptions(Bundle options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return new Bundle(options);
    }
}
