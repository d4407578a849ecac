/*
 * Codes other than OK and ERROR carry the HTTP status of a non-200 reply.
 */
package com.baidu.navisdk.cmdrequest;

/**
 * Outcome of a command; code 0 is success.
 */
public class CommandResult {

    public static final int OK = 0;
    public static final int ERROR = -1;

    public final int code;

    public CommandResult(int code) {
        this.code = code;
    }
}
