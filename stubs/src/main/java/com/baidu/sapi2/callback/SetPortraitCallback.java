// Stand-in for the account SDK's SetPortrait callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SetPortraitResult;

public abstract class SetPortraitCallback implements SapiCallback<SetPortraitResult> {
    /** The session the request was made with is no longer valid. */
    public abstract void onBdussExpired(SetPortraitResult result);
}
