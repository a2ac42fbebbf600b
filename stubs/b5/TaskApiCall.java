// Stand-in for Google Play services' TaskApiCall (the host program's client side, play-services-base),
// under the name the app's telemetry files use.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

import c5.i_2;

/** A call an API's client runs: its remote call. */
public final class c_2 {
    private final i_2 remoteCall;

    private c_2(i_2 remoteCall) {
        this.remoteCall = remoteCall;
    }

    public static a_2 a() {
        return new a_2();
    }

    public i_2 remoteCall() {
        return remoteCall;
    }

    /** Builds a call. */
    public static final class a_2 {
        private i_2 remoteCall;

        // The stand-in host's services have every feature, so the features a call needs are
        // neither checked nor resolved.
        public void d(Feature... features) {
        }

        public void c(boolean autoResolveMissingFeatures) {
        }

        public void b(i_2 remoteCall) {
            this.remoteCall = remoteCall;
        }

        public c_2 a() {
            return new c_2(remoteCall);
        }
    }
}
