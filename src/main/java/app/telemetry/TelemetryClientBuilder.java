package app.telemetry;

import android.content.Context;
import android.os.Looper;

import c5.h_2;

import d5.j_2;

final class TelemetryClientBuilder extends b5.a_2.a_3 {
    @Override
    public final b5.a_2.f_2 b(final Context context, final Looper looper, final d5.b_2 settings, final Object o, final c5.c_2 callbacks, final h_2 listener) {
        // The options must be a j_2; any other object makes this cast throw ClassCastException.
        final j_2 options = (j_2) o;
        return new TelemetryServiceClient(context, looper, settings, options, callbacks, listener);
    }
}
