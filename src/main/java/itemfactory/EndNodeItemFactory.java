/*
 * Factory that creates a BSDLEndNodeItem from the context held in a BSDLItemArgs.
 */
package itemfactory;

import com.baidu.baidumaps.route.bus.widget.solutiondetail.BSDLEndNodeItem;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemFactory;

public class EndNodeItemFactory implements BSDLItemFactory {
    @Override
    public BSDLItemBase create(final BSDLItemArgs arg) {
        BSDLItemBase ret = null;
        // A missing args object or a missing context yields null rather than an exception, so
        // callers must be ready for a null item.
        if (arg != null && arg.mContext != null) {
            ret = new BSDLEndNodeItem(arg.mContext);
        }
        return ret;
    }
}
