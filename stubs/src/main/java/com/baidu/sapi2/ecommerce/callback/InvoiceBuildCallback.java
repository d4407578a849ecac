// Stand-in for the account SDK's InvoiceBuild page callback.
package com.baidu.sapi2.ecommerce.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class InvoiceBuildCallback {
    public abstract void onFinish(SapiResult result);
}
