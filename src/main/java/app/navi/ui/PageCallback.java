package app.navi.ui;

/**
 * Common base of the navigation page and panel interfaces here.
 */
public interface PageCallback {
}
