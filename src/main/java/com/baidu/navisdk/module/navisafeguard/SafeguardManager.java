package com.baidu.navisdk.module.navisafeguard;

public class SafeguardManager {
}
