/*
 * Download callbacks: start, then success with the saved path, or failure.
 */
package app.carlogo.ui;

public interface LoadCallback {
    void onFailed();
    void onStart();
    void onSuccess(String savePath);
}
