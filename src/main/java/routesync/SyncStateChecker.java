/*
 * Declares a get/set pair for one boolean flag, which subclasses store.
 */
package routesync;

/**
 * 算路结果到达后是否需要与当前选中路线同步
 */
public abstract class SyncStateChecker {

    public abstract boolean isNeedBindRoute();

    public abstract void setNeedBindRoute(boolean needBindRoute);
}
