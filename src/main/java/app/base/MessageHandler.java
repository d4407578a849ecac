/*
 * Contract for handling an android.os.Message, plus an isReady readiness query.
 */
package app.base;

import android.os.Message;

public interface MessageHandler {
  public boolean isReady();
  public void handleMessage(Message msg);
}
