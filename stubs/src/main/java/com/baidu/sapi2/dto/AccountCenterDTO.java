// Stand-in for the account SDK's account center request.
package com.baidu.sapi2.dto;

public class AccountCenterDTO {
    public String bduss;
}
