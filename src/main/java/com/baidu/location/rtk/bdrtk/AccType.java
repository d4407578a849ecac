/*
 * Constants run HIGH, NORMAL, LOW, so the ordinal rises as accuracy falls.
 */
package com.baidu.location.rtk.bdrtk;

/**
 * Accuracy class of an RTK fix.
 */
public enum AccType {
    HIGH, NORMAL, LOW
}
