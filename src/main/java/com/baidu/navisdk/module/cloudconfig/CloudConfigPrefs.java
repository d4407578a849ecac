package com.baidu.navisdk.module.cloudconfig;

public class CloudConfigPrefs {
    private static final CloudConfigPrefs INSTANCE = new CloudConfigPrefs();

    public static CloudConfigPrefs getInstance() {
        return INSTANCE;
    }
}
