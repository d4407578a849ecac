/*
 * Enumeration with a single null-state constant for the vehicle TCP reader.
 */
package com.baidu.location.rtk.bdrtk;

/**
 * Parse type of the vehicle TCP reader.
 */
public enum TcpParseType {
    kTcpParseTypeNull
}
