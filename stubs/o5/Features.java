// Stand-in for Google Play services' feature list of client telemetry (the host program's client
// side), under the name the app's telemetry files use.
package o5;

import com.google.android.gms.common.Feature;

public final class d_2 {
    public static final Feature a = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] b = {a};

    private d_2() {
    }
}
