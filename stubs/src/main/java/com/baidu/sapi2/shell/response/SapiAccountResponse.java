// Stand-in for the account SDK's legacy sign-in response.
package com.baidu.sapi2.shell.response;

import com.baidu.sapi2.utils.enums.AccountType;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.Map;

public class SapiAccountResponse extends SapiResponse {
    public String authSid;
    public String bduss;
    public String displayname;
    public String email;
    public String ptoken;
    public String socialPortraitUrl;
    public String stoken;
    public String uid;
    public String username;
    public AccountType accountType = AccountType.UNKNOWN;
    public boolean newReg;
    public SocialType socialType;
    public Map<String, String> tplStokenMap;
}
