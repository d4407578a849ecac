/*
 * Contract for managing route listeners and their route option, with hooks for text being changed
 * or replaced. Implementations decide when listeners are notified.
 */
package app.route.callback2;

import route.RouteListener;

public interface RouteListenerRegistry {
    void addListener(RouteListener listener);

    void removeListener(RouteListener listener);

    void reset();

    void setOption(route.RouteOption option);

    void notifyListeners(RouteListener listener);

    void onTextChanged(String prev, String curr);

    void onTextReplaced(String target, String value);
}
