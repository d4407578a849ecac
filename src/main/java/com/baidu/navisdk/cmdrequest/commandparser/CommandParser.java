package com.baidu.navisdk.cmdrequest.commandparser;

public class CommandParser {

    public interface RequestCallback {
    }
}
