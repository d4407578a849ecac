/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.baidu.navisdk.module.routeresult.view;

public class RouteResultMainView {
}
