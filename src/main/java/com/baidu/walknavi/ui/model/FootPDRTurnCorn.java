/*
 * Carries a single public flag, false until set, for serialization.
 */
package com.baidu.walknavi.ui.model;

/**
 * Whether PDR is used while turning corners, sent as JSON.
 */
public class FootPDRTurnCorn {
    public boolean pdrUsingStatusInTurningCorner;
}
