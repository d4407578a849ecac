// Stand-in for the account SDK's SMS sign-in result.
package com.baidu.sapi2.result;

import com.baidu.sapi2.SapiAccount;

public class DynamicPwdLoginResult extends SapiResult {
    public SapiAccount session;
}
