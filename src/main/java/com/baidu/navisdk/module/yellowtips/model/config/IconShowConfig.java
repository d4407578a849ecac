package com.baidu.navisdk.module.yellowtips.model.config;

/**
 * Icon display setting for one banner: Null or Gone.
 */
public enum IconShowConfig {
    Null, Gone
}
