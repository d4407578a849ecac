// Stand-in for the account SDK's third-party sign-in kinds.
package com.baidu.sapi2.utils.enums;

public enum FastLoginFeature {
    TX_WEIXIN_SSO, SINA_WEIBO_SSO, TX_QQ_SSO, MEIZU_SSO
}
