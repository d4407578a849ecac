/*
 * Plain string constants holding lowercase field names such as "uid", "bduss" or "portrait_sign";
 * they carry no account data themselves.
 */
package com.baidu.mapframework.common.account;

public class AccountKeys {
    public static final String UID = "uid";
    public static final String DISPLAY_NAME = "displayname";
    public static final String BDUSS = "bduss";
    public static final String PTOKEN = "ptoken";
    public static final String STOKEN = "stoken";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String PORTRAIT = "portrait";
    public static final String PORTRAIT_SIGN = "portrait_sign";
}
