// Stand-in for the account SDK's WebBindWidgetResult.
package com.baidu.sapi2.result;

public class WebBindWidgetResult extends SapiResult {
}
