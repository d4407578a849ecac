/*
 * Listener for a real-name check, with hooks for success, failure, no real name and
 * onJunierRealName.
 */
package auth.callbacks;

import com.baidu.sapi2.result.SapiResult;

public interface RealNameCallback
{
    void onFailure(SapiResult sapiResult);

    void onJunierRealName();

    void onNoRealName(SapiResult sapiResult);

    void onSuccess(SapiResult sapiResult);
}
