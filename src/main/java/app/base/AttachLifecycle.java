/*
 * Paired no-argument hooks, onAttach and onDetach, for objects that are bound to a host and later
 * released from it.
 */
package app.base;

/**
 * Only attach and detach hooks, with no other lifecycle steps.
 */
public interface AttachLifecycle {
    public void onAttach();
    public void onDetach();
}
