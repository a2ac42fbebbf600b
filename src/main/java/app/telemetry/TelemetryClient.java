package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;

import d5.i_2;
import d5.j_2;

public final class TelemetryClient extends b5.d_2 implements i_2 {
    private static final b5.a_2.g_2 clientKey;
    private static final b5.a_2.a_3 clientBuilder;
    private static final b5.a_2 telemetryApi;
    public static final int requestVersion = 0;
    
    static {
        clientKey = new b5.a_2.g_2();
        clientBuilder = new TelemetryClientBuilder();
        telemetryApi = new b5.a_2("ClientTelemetry.API", clientBuilder, clientKey);
    }
    
    public TelemetryClient(final Context context, final j_2 options) {
        super(context, TelemetryClient.telemetryApi, options, b5.d_2.a_2.c);
    }
    
    @Override
    public final w5.i_2 b(final TelemetryData telemetryData) {
        // Each call queues one new TelemetrySendOperation for the given data and returns whatever
        // d() yields for it.
        final com.google.android.gms.common.api.internal.c_2.a_2 builder = com.google.android.gms.common.api.internal.c_2.a();
        builder.d(o5.d_2.a);
        builder.c(false);
        builder.b(new TelemetrySendOperation(telemetryData));
        return this.d(builder.a());
    }
}
