// Stand-in for the account SDK's server environments.
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE("https://wappass.baidu.com"),
    DOMAIN_QA("https://wappass-qa.baidu.com");

    private final String wap;

    Domain(String wap) {
        this.wap = wap;
    }

    public String getWap() {
        return wap;
    }
}
