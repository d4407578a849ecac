/*
 * Merges the lifecycle and route result contracts into one page type.
 */
package nav.page;

public interface CombinedPage extends LifecycleListener, RouteResultCallback {

}
