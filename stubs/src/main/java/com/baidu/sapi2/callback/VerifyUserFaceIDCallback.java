// Stand-in for the account SDK's VerifyUserFaceID callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class VerifyUserFaceIDCallback implements SapiCallback<SapiResult> {
}
