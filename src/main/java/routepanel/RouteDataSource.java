package routepanel;

public class RouteDataSource {
}
