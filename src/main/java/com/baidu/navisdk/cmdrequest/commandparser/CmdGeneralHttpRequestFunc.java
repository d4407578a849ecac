package com.baidu.navisdk.cmdrequest.commandparser;

public class CmdGeneralHttpRequestFunc {

    public interface RequestCallback {
    }
}
