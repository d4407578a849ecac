package highlight;

public class RouteHighlightManager {
    private static final RouteHighlightManager INSTANCE = new RouteHighlightManager();

    public static RouteHighlightManager getInstance() {
        return INSTANCE;
    }
}
