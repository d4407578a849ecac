/*
 * Empty class that declares no fields or methods.
 */
package routeextra;

public class RouteExtraInfo {
}
