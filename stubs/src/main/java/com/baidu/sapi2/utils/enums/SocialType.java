// Stand-in for the account SDK's social sign-in kinds.
package com.baidu.sapi2.utils.enums;

public enum SocialType {
    WEIXIN, QQ_SSO, SINA_WEIBO_SSO
}
