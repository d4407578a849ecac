/*
 * Listener told when its state is cleared and when visibility changes.
 */
package state;

public interface StateListener
{
    void onCleared();

    void onVisibilityChanged(boolean visible);
}
