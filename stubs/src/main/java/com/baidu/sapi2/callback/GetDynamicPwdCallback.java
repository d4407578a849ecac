// Stand-in for the account SDK's SMS code request callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetDynamicPwdResult;

public abstract class GetDynamicPwdCallback implements SapiCallback<GetDynamicPwdResult> {
}
