/*
 * Public mutable statics hold the request endpoints, so any code may reassign them before a
 * request is built.
 */
package com.baidu.location.net;

/**
 * Server addresses of the location service's requests (placeholders).
 */
public class NetConfig {
    public static String locUrl = "https://location.example/sdk.php";
    public static String yawServiceUrl = "https://location.example/fast_yaw";
    public static String parkingYawUrl = "https://location.example/parking_yaw";
}
