/*
 * Callback for a back press. The boolean result reports whether the handler consumed the event.
 */
package app.navigation.page2;

public interface BackPressHandler {

    boolean onBackPressed();
}
