// Stand-in for the account SDK's user info result.
package com.baidu.sapi2.result;

public class GetUserInfoResult extends SapiResult {
    public String uid;
    public String username;
    public String displayname;
    public String secureMobile;
    public String secureEmail;
    public boolean incompleteUser;
    public String portrait;
    public String portraitHttps;
    public String portraitSign;
    public boolean isInitialPortrait;
    public boolean havePwd;
}
