// Stand-in for the account SDK's set-suggested-portrait callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SetPopularPortraitResult;

public abstract class SetPopularPortraitCallback implements SapiCallback<SetPopularPortraitResult> {
}
