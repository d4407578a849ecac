package app.base;

/**
 * Only attach and detach hooks, with no other lifecycle steps.
 */
public interface Lifecycle2 {
    public void onAttach();
    public void onDetach();
}
