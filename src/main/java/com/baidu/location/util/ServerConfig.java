/*
 * Holds the location server's request URL in one mutable static field.
 */
package com.baidu.location.util;

/**
 * Address of the location server's request endpoint.
 */
public class ServerConfig {
    public static String requestUrl = "https://location.example/sdk.php";
}
