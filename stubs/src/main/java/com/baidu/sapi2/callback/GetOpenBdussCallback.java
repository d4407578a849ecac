// Stand-in for the account SDK's GetOpenBduss callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class GetOpenBdussCallback implements SapiCallback<SapiResult> {
}
