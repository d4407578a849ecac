/*
 * Extends PageCallback with one getter for the RouteResultHandler that handles view container
 * parameters.
 */
package app.navi.ui;

public interface ComponentHolder extends PageCallback {
   RouteResultHandler getHandler();
}
