/*
 * Runs TelemetryClient under Robolectric against a fake service bound by intent action. The tests
 * check that logged data reaches the service unchanged as one one-way call, that the task succeeds
 * with null, and that it fails when binding is refused. A third test checks that
 * createServiceInterface returns the local interface already attached to the binder.
 */
package app.telemetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import d5.TelemetryLoggingOptions;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    private static final String START = "com.google.android.gms.common.telemetry.service.START";

    /**
     * Serializes the data so that sent and received objects can be compared through their parcel
     * bytes.
     */
    private static byte[] bytes(TelemetryData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    private static TelemetryData data() {
        List<MethodInvocation> calls = new ArrayList<>();
        calls.add(new MethodInvocation(7, 0, 0, 100L, 250L, "module", "entry", 270));
        return new TelemetryData(3, calls);
    }

    @Test
    public void serviceReceivesTheSentDataAndTaskCompletesWithNull() {
        Application app = RuntimeEnvironment.getApplication();
        List<TelemetryData> received = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Checks that the client makes one one-way call on the first transaction code and
                // waits for no reply.
                assertEquals(IBinder.FIRST_CALL_TRANSACTION, code);
                assertEquals(IBinder.FLAG_ONEWAY, flags);
                // Throws unless the parcel begins with the proxy's interface token, so the call
                // must be written the way the proxy frames it.
                data.enforceInterface(TelemetryServiceProxy.DESCRIPTOR);
                received.add(data.readTypedObject(TelemetryData.CREATOR));
                return true;
            }
        };
        // Any bindService for this action and package is answered with this binder under the given
        // component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(START).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "TelemetryService"), service);
        TelemetryData sent = data();

        Task<Void> task = new TelemetryClient(app, new TelemetryLoggingOptions(new Bundle())).log(sent);
        // Runs the pending main-looper work so the bind and the delivery finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertArrayEquals(bytes(sent), bytes(received.get(0)));
        assertTrue(task.isComplete());
        assertNull(task.getException());
        assertNull(task.getResult());
    }

    @Test
    public void taskFailsWhenNoServiceAnswersTheBind() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes binds for this action fail, so the log call cannot reach any service.
        shadowOf(app).declareActionUnbindable(START);

        Task<Void> task = new TelemetryClient(app, new TelemetryLoggingOptions(new Bundle())).log(data());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isComplete());
        assertNotNull(task.getException());
    }

    @Test
    public void sameProcessProxyIsReused() {
        Binder binder = new Binder();
        TelemetryServiceProxy proxy = new TelemetryServiceProxy(binder);
        // After this attach, queryLocalInterface on this binder returns the proxy.
        binder.attachInterface(proxy, TelemetryServiceProxy.DESCRIPTOR);
        TelemetryServiceClient client = new TelemetryServiceClient(RuntimeEnvironment.getApplication(),
                Looper.getMainLooper(), new d5.ClientSettings(), new TelemetryLoggingOptions(new Bundle()), null, null);
        // The same instance shows that the client reuses the attached interface and does not build
        // a new proxy.
        assertSame(proxy, client.createServiceInterface(binder));
    }
}
