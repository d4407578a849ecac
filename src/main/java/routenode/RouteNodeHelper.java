package routenode;

public class RouteNodeHelper {
}
