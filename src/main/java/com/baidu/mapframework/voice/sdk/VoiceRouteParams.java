/*
 * Route action keys held in non-final static fields, so they are read at run time and can be
 * reassigned.
 */
package com.baidu.mapframework.voice.sdk;

public class VoiceRouteParams {
    public static String ADD_VIA_NODE = "add_via_node";
    public static String DEL_VIA_NODE = "del_via_node";
    public static String EXCHANGE_START_END = "exchange_start_end";
    public static String SWITCH_TAB = "switch_tab";
    public static String SELECT = "select";
    public static String TAB_LIST = "tab_list";

}
