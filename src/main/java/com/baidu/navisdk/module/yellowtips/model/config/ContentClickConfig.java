package com.baidu.navisdk.module.yellowtips.model.config;

/**
 * Content-click setting for one banner: Null or UnClickable.
 */
public enum ContentClickConfig {
    Null, UnClickable
}
