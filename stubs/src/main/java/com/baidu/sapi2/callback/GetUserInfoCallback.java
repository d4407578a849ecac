// Stand-in for the account SDK's GetUserInfo callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;

public abstract class GetUserInfoCallback implements SapiCallback<GetUserInfoResult> {
    /** The session the request was made with is no longer valid. */
    public abstract void onBdussExpired(GetUserInfoResult result);
}
