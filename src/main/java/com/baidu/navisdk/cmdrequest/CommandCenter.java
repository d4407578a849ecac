package com.baidu.navisdk.cmdrequest;

public class CommandCenter {
}
