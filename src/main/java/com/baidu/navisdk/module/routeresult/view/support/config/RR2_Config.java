package com.baidu.navisdk.module.routeresult.view.support.config;

public class RR2_Config {
}
