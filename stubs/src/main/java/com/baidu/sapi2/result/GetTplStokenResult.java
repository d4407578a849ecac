// Stand-in for the account SDK's GetTplStokenResult.
package com.baidu.sapi2.result;

public class GetTplStokenResult extends SapiResult {
}
