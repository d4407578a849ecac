// Stand-in for the account SDK's GetTplStoken callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetTplStokenResult;

public abstract class GetTplStokenCallback implements SapiCallback<GetTplStokenResult> {
}
