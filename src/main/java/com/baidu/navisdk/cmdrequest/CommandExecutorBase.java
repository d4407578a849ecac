package com.baidu.navisdk.cmdrequest;

public class CommandExecutorBase {

    public static class NameValue {
    }
}
