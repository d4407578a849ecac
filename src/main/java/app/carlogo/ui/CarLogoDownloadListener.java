/*
 * Callbacks for a car-logo download: start with its URL, failure with a code and a description, or
 * success with the URL and the local path.
 */
package app.carlogo.ui;

/**
 * onError carries a numeric code plus a text description.
 */
public interface CarLogoDownloadListener {
    void onDownloadStart(String url);
    void onError(int code, String desc);
    void onSuccess(String url, String path);
}
