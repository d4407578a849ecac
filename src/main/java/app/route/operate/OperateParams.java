/*
 * Supplies the parameter map and enabled flag for an operation slot.
 */
package app.route.operate;

import java.util.HashMap;

/**
 * <p>
 * Description:运营位参数<br>
 * </p>
 */
public interface OperateParams {
    HashMap<String, String> getParams();

    boolean isEnabled();
}
