// Stand-in for Google Play services' TelemetryLoggingOptions (the host program's client side), under
// the name the app's telemetry files use.
package d5;

import android.os.Bundle;

/** The options of a telemetry client: the Bundle its client sends to the service. */
public final class j_2 {
    private final Bundle options;

    public j_2(Bundle options) {
        this.options = options;
    }

    public Bundle b() {
        return new Bundle(options);
    }
}
