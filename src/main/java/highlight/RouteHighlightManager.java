/*
 * Eager singleton whose only state is a public flag that any caller can read or set directly.
 */
package highlight;

public class RouteHighlightManager {
    private static final RouteHighlightManager INSTANCE = new RouteHighlightManager();

    /** 高亮路线被改过，需要恢复 */
    public boolean highlightChanged;

    public static RouteHighlightManager getInstance() {
        return INSTANCE;
    }
}
