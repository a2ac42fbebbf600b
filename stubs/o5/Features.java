// Stand-in for Google Play services' feature list of client telemetry (the host program's client
// side), in the package the app's telemetry files use.
package o5;

import com.google.android.gms.common.Feature;

public final class Features {
    public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] ALL = {CLIENT_TELEMETRY};

    private Features() {
    }
}
