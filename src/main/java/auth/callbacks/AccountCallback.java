/*
 * Callback contract that hands one SapiAccount to its listener.
 */
package auth.callbacks;

import com.baidu.sapi2.SapiAccount;

public interface AccountCallback
{
    void onAccount(SapiAccount sapiAccount);
}
