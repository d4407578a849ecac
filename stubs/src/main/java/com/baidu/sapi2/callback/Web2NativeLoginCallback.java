// Stand-in for the account SDK's Web2NativeLogin callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class Web2NativeLoginCallback implements SapiCallback<SapiResult> {
}
