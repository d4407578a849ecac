/*
 * Single-method callback that hands back a result code, two int indexes and an untyped result
 * object.
 */
package app.nav.constants;

public interface ResultCallback {

    void onResult(int resultCode, int startIndex, int endIndex, Object result);
}
