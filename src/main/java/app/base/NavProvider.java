/*
 * Supplies the RouteBuilder that BaseActivityDelegate.getMapController exposes.
 */
package app.base;

import route.RouteBuilder;

public interface NavProvider {
	RouteBuilder getRouteBuilder();
}
