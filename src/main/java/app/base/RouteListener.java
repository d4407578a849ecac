/*
 * ViewHooks extended with a setter for an ActionCallback.
 */
package app.base;

import app.navi.ui.ActionCallback;
import app.navi.ui.ViewHooks;

public interface RouteListener extends ViewHooks {
    void setCallback(ActionCallback cb);
}
