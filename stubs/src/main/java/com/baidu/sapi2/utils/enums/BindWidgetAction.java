// Stand-in for the account SDK's phone/e-mail binding pages.
package com.baidu.sapi2.utils.enums;

public enum BindWidgetAction {
    BIND_MOBILE, BIND_EMAIL, REBIND_MOBILE, REBIND_EMAIL, UNBIND_MOBILE, UNBIND_EMAIL
}
