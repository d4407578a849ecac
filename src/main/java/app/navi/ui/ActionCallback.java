/*
 * Outcome callbacks for an action; of the four hooks only onResult carries data, a single int.
 */
package app.navi.ui;

public interface ActionCallback {
   void onAction();

   void onCancel();

   void onResult(int result);

   void onDone();
}
