/*
 * An empty subclass of BaseLoadParams that adds no fields or behaviour of its own.
 */
package app.routeresult2;

import route.loadparams.BaseLoadParams;

public class RouteResultPageModel extends BaseLoadParams {
}
