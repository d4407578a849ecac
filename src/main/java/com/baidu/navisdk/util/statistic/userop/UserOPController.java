package com.baidu.navisdk.util.statistic.userop;

public class UserOPController {
    private static final UserOPController INSTANCE = new UserOPController();

    public static UserOPController getInstance() {
        return INSTANCE;
    }
}
