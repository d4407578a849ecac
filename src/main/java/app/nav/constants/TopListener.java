package app.nav.constants;

/**
 * Listener added to a navigation page through NavPageView.addTopListener.
 */
public interface TopListener {
}
