/*
 * create returns a new RouteParamsImpl on each call, typed as RouteParamsApi.
 */
package route.params;

public class RouteParamsFactory {
    public static RouteParamsApi create() {
        return new RouteParamsImpl();
    }
}
