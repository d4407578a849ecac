package routecache;

public class RouteCache {
}
