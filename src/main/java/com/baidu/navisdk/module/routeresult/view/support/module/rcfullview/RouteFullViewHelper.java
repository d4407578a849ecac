/*
 * Declares a subclass of BaseParams that adds no members, so it carries only what BaseParams
 * provides.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview;

import app.routeresult2.BaseParams;

public class RouteFullViewHelper extends BaseParams{
}
