/*
 * The endpoint strings are static and mutable, so other code may replace any of them at run time
 * before a request reads it.
 */
package com.baidu.location.rtk.bdrtk;

/**
 * Endpoints of the RTK module: navigation (ephemeris) file, RTK options file, correction service.
 */
public class UrlConfig {
    public static String navUrl = "https://rtk.example/nav/latest_nav_file";
    public static String navCfgsOptionUrl = "https://rtk.example/conf/rtk_options";
    public static String baiduCorsUrl = "https://rtk.example/cors";
}
