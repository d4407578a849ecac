// Stand-in for the account SDK's AccountCenterResult.
package com.baidu.sapi2.result;

public class AccountCenterResult extends SapiResult {
}
