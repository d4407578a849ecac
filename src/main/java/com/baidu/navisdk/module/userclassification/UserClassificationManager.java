package com.baidu.navisdk.module.userclassification;

public class UserClassificationManager {
    private static final UserClassificationManager INSTANCE = new UserClassificationManager();

    public static UserClassificationManager getInstance() {
        return INSTANCE;
    }
}
