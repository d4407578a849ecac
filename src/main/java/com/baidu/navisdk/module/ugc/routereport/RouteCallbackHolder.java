/*
 * An empty type that declares no fields or methods.
 */
package com.baidu.navisdk.module.ugc.routereport;

public class RouteCallbackHolder {
}
