/*
 * Callback contract that hands a finished call's CallResult to a listener.
 */
package app.callback;

import app.call.CallResult;

public interface CallListener {

    void onCall(CallResult result);

}
