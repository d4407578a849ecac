/*
 * Eager singleton whose prepare asks the ComponentManager to create the rent-car component entity,
 * passing null as its second argument.
 */
package rentcar;

import com.baidu.mapframework.component.ComConstant;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 租车组件入口：在分发请求前预先创建组件 Entity
 */
public class RentCarManager {
    private static final String TAG = "RentCarManager";

    private static final RentCarManager INSTANCE = new RentCarManager();

    public static RentCarManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        try {
            ComponentManager.getComponentManager().createComponentEntity(ComConstant.COM_CATEGORY_RENTCAR, null);
        } catch (ComException e) {
            // Failure is only logged, so prepare never throws ComException and the caller cannot
            // tell that it failed.
            SwitchableLog.error(TAG, "prepare", e);
        }
    }
}
