/*
 * Mutable wrapper holding one RTKClient.RTKListener in a public field, which is null until
 * assigned.
 */
package com.baidu.location.rtk.bdrtk;

/**
 * A listener registered with the RTK service under a key.
 */
public class RtkListenerEntry {
    public RTKClient.RTKListener listener;
}
