/*
 * Listener with separate hooks for codes, errors, failures, info, successes, and a status string
 * paired with an integer flag.
 */
package auth.callbacks;

public interface StatusCallback
{
    void onCode(int code);

    void onError(String errorMsg);

    void onFailure(String errorMsg);

    void onInfo(String info);

    void onStatus(String status, int flag);

    void onSuccess(String successMsg);
}
