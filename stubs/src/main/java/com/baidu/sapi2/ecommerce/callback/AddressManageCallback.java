// Stand-in for the account SDK's AddressManage page callback.
package com.baidu.sapi2.ecommerce.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class AddressManageCallback {
    public abstract void onFinish(SapiResult result);
}
