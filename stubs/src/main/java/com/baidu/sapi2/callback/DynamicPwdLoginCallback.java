// Stand-in for the account SDK's DynamicPwdLogin callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.DynamicPwdLoginResult;

public abstract class DynamicPwdLoginCallback implements SapiCallback<DynamicPwdLoginResult> {
}
