package highlight;

public class RouteHighlightManager {
}
