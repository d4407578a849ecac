/*
 * States a route result moves through: invalid, loading, the kinds of success, failure, yawing and
 * entering light navigation.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.state;

public enum RouteResultState {

    INVALID,


    /**
     * 正在测算路线
     */
    LOADING,


    /**
     * tab切换算成功
     */
    TAB_SUCCESS,

    /**
     * 部分算路成功
     */
    PART_SUCCESS,

    /**
     * 全部算路成功
     */
    ALL_SUCCESS,


    /**
     * 算路失败
     */
    FAILURE,

    YAWING,

    YAWING_SUCCESS,

    /**
     * 进入轻导航
     */
    ENTER_LIGHT_NAV,


}
