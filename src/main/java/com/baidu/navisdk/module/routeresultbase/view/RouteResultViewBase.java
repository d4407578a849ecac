/*
 * Empty abstract link between route result views and BaseModel.
 */
package com.baidu.navisdk.module.routeresultbase.view;

import com.baidu.navisdk.context.support.modelstore.BaseModel;

public abstract class RouteResultViewBase extends BaseModel {

}
