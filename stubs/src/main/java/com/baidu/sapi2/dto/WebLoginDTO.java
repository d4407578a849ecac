// Stand-in for the account SDK's sign-in page request.
package com.baidu.sapi2.dto;

public class WebLoginDTO {
    public String loginType;
    public String preSetUname;
}
