package explain;

public class RouteExplainItem {
}
