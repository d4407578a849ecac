package com.baidu.navisdk.module.yellowtips.model.config;

public class IconShowConfig {
}
