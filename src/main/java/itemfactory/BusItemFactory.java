/*
 * Factory that creates a BSDLBusItem from the context held in a BSDLItemArgs.
 */
package itemfactory;

import com.baidu.baidumaps.route.bus.widget.solutiondetail.BSDLBusItem;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemFactory;

public class BusItemFactory implements BSDLItemFactory {
    @Override
    public BSDLItemBase create(final BSDLItemArgs arg) {
        BSDLItemBase ret = null;
        // When either the args or their context is null, no item is built and null is returned, so
        // callers must check the result.
        if (arg != null && arg.mContext != null) {
            ret = new BSDLBusItem(arg.mContext);
        }
        return ret;
    }
}
