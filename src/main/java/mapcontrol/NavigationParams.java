/*
 * Holds the string keys used for navigation parameters, plus two process-wide values. current and
 * enabled are static, so getCurrent and setCurrent on any instance, and the static enabled
 * accessors, all share one value per process. current stays null until setCurrent runs.
 */
package mapcontrol;

import com.baidu.mapframework.app.mvc.BaseController;

/**
 * 跳转参数键及全局状态
 */
public class NavigationParams extends BaseController {

    public static final String fromKey = "from";
    public static final String segmentKey = "Segment";
    public static final String clearStackKey = "is_clear_stack";
    // 全局记录的 from 值
    private static String current;
    public static final String fromResultListKey = "FROM_RESULT_LIST";
    public static final String fromLocalQuickKey = "from_local_quick";
    public static final String regionInnerKey = "region_inner";

    public static final String trackSource = "track";
    public static final String taxiSource = "taxi";

    /**
     * Starts true; setEnabled changes it for every caller in the process.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String from) {
        current = from;
    }

}
