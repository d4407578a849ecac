package app.navi.ui;

/**
 * Memberless NavPageView subtype, identical in shape to ClickListener, CloseListener and
 * ListenerBase.
 */
public interface ExtendedListener extends NavPageView {
}
