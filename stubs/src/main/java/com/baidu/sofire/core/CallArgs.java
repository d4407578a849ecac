// Stand-in for the security SDK's plugin call arguments: f holds the call's result.
package com.baidu.sofire.core;

public class CallArgs {
    public Object f;
}
