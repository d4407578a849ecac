package com.baidu.baidumaps.common.upgrade;

/**
 * Asks for a check for a new app version.
 */
public class UpgradeCheckEvent {
}
