package com.baidu.navisdk.util.drivertool;

public class DriverToolConfig {
}
