/*
 * Navigation callback contract with start, pause, resume, stop, cancel and release controls, state
 * queries and an error hook. buildResult turns a route type, raw bytes, a value and a name into a
 * Bundle.
 */
package app.base;

import android.os.Bundle;

public interface NavCallback {

  public boolean isReady();

  public boolean isRunning();

  public void start();

  public void stop();

  public void pause();

  public void resume();

  public void cancel();

  public void release();

  public Bundle buildResult(int routeType, byte[] data, String value, String name);

  public void setData(Bundle bundle);

  public void onError(int errorType, String msg);

  public int getState();

  public boolean isPaused();

  public boolean isFinished();
}
