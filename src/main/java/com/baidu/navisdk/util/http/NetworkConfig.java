package com.baidu.navisdk.util.http;

public class NetworkConfig {
}
