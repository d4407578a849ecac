/*
 * Callback contract for an action's start, retry, cancel, generic events, errors and messages,
 * plus two int codes.
 */
package app.base;

public interface ActionCodes {
  public static final int CODE_DEFAULT = 0;

  public static final int CODE_SPECIAL = 101;

  public void onStart();

  public void onRetry();

  public void onCancel();

  public void onEvent(int event, int arg1, int arg2, Object obj);

  public void onError(String error);

  public void onMessage(String message);
}
