// Stand-in for the account SDK's one-key (carrier) login result.
package com.baidu.sapi2.result;

public class OneKeyLoginResult extends SapiResult {
    public boolean enable;
    public String sign;
    public String encryptPhoneNum;
    public String operator;
}
