/*
 * Listener for a typed result; the constants name the result codes, with CODE_ERROR as -1 and
 * CODE_NONE as 0.
 */
package app.base;

public interface ResultCodes {
  public static final int CODE_NONE = 0;
  public static final int CODE_ERROR = -1;
  public static final int CODE_ONE = 1;
  public static final int CODE_TWO = 2;
  public static final int CODE_THREE = 3;

  public void onResult(int type, int result);
}
