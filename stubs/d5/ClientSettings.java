// Stand-in for Google Play services' ClientSettings (the host program's client side), in the package
// the app's telemetry files use; they only pass it on.
package d5;

public final class ClientSettings {
}
