package com.baidu.location.rtk.bdrtk;

/**
 * Parse type of the vehicle TCP reader.
 */
public enum i_2 {
    kTcpParseTypeNull
}
