package com.baidu.wnplatform.routeplan;

/**
 * Callbacks for route planning; the yawing pair reports the outcome of an off-route re-plan
 * request.
 */
public interface RoutePlanListener {

    /**
     * 开始规划算路
     */
    void onRoutePlanStart();

    /**
     * 规划算路取消
     */
    void onRoutePlanCanceled();

    /**
     * 算路成功
     * 
     * @param routeId
     *            当前路线的id
     */
    void onRoutePlanSuccess(int routeId);

    /**
     * 算路失败
     * 
     * @param errNo
     *            错误码
     */
    void onRoutePlanFail(int errNo);

    /**
     * 偏航请求失败
     */
	void onRoutePlanYawingFail();

	/**
	 * 偏航请求成功
	 */
	void onRoutePlanYawingSuccess();

}
