package com.baidu.navisdk;

public class NavStartup {
}
