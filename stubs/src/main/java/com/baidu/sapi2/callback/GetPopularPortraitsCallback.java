// Stand-in for the account SDK's suggested-portraits callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;

public abstract class GetPopularPortraitsCallback implements SapiCallback<GetPopularPortraitsInfoResult> {
}
