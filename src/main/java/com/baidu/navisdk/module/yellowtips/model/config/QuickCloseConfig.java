package com.baidu.navisdk.module.yellowtips.model.config;

/**
 * Quick-close setting for one banner: Null or NotSupport.
 */
public enum QuickCloseConfig {
    Null, NotSupport
}
