package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

/**
 * The telemetry service's interface over its binder: each call is one one-way transaction.
 */
public final class TelemetryServiceProxy implements IInterface {
    // The descriptor TelemetryServiceClient names in getServiceDescriptor() and looks up in createServiceInterface().
    static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    // sendTelemetryData is the interface's one call, so it has the first call code.
    static final int TRANSACTION_SEND_TELEMETRY_DATA = IBinder.FIRST_CALL_TRANSACTION;

    private final IBinder binder;

    public TelemetryServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public void sendTelemetryData(TelemetryData telemetryData) {
        final Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeTypedObject(telemetryData, 0);
            binder.transact(TRANSACTION_SEND_TELEMETRY_DATA, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
