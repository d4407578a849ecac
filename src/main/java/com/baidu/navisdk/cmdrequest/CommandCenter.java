package com.baidu.navisdk.cmdrequest;

public class CommandCenter {
    private static final CommandCenter INSTANCE = new CommandCenter();

    public static CommandCenter getInstance() {
        return INSTANCE;
    }
}
