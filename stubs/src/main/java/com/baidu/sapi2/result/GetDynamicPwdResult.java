// Stand-in for the account SDK's GetDynamicPwdResult.
package com.baidu.sapi2.result;

public class GetDynamicPwdResult extends SapiResult {
}
