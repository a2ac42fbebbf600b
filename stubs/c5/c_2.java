// Stand-in for Google Play services' ConnectionCallbacks (the host program's client side), under the
// name the app's telemetry files use; they only pass it on.
package c5;

public interface c_2 {
}
