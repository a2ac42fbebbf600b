// Stand-in for Google Play services' RemoteCall (the host program's client side), under the name the
// app's telemetry files use.
package c5;

/** A call on a connected client; it completes the completion source. */
public interface i_2 {
    void a(Object client, Object source);
}
