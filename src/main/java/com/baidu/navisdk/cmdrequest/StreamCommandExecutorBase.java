package com.baidu.navisdk.cmdrequest;

public class StreamCommandExecutorBase {

    public static class NameValue {
    }
}
