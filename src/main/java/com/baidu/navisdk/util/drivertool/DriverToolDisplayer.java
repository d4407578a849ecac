package com.baidu.navisdk.util.drivertool;

public class DriverToolDisplayer {
    private static final DriverToolDisplayer INSTANCE = new DriverToolDisplayer();

    public static DriverToolDisplayer getInstance() {
        return INSTANCE;
    }
}
