/*
 * Declares no methods; it serves only as a marker type.
 */
package route;

public interface RouteStateCallback {
}
