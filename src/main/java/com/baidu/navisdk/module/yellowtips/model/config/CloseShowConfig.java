package com.baidu.navisdk.module.yellowtips.model.config;

/**
 * Close-control display setting for a banner: Null, Visible or Gone.
 */
public enum CloseShowConfig {
    Null, Visible, Gone
}
