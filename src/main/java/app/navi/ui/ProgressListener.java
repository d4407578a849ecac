/*
 * Receives a named task's progress, errors and messages; onError and onFinish each carry only an
 * int code.
 */
package app.navi.ui;

public interface ProgressListener {
   void onStart();

   void onProgress(String name, int progress);

   void onError(int code);

   void onMessage(String message);

   void onFinish(int code);
}
