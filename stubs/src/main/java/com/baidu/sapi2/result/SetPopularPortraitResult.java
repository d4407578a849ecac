// Stand-in for the account SDK's SetPopularPortraitResult.
package com.baidu.sapi2.result;

public class SetPopularPortraitResult extends SapiResult {
}
