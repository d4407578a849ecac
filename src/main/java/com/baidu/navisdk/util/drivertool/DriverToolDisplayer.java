package com.baidu.navisdk.util.drivertool;

public class DriverToolDisplayer {
}
