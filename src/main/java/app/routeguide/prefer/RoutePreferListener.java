/*
 * Callbacks the route preference panel raises: dismiss, cancel, hide, panorama changes, and
 * operate and show requests with their type codes.
 */
package app.routeguide.prefer;

/**
 * Events of the route preference panel during guidance.
 */
public interface RoutePreferListener {
    void onDismiss();

    void onPanoramaStateChanged(boolean panoramaState);

    void onCancel();

    void onPreferViewHidden();

    void onPreferOperate(boolean needOperate, int type);

    void showPreferView(boolean needRefresh, int type);
}
