// Stand-in for the account SDK's SetPortraitResult.
package com.baidu.sapi2.result;

public class SetPortraitResult extends SapiResult {
}
