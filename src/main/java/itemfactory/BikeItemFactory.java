/*
 * Factory that creates a BSDLBikeItem from the context held in a BSDLItemArgs.
 */
package itemfactory;

import com.baidu.baidumaps.route.bus.widget.solutiondetail.BSDLBikeItem;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemFactory;

public class BikeItemFactory implements BSDLItemFactory {
    @Override
    public BSDLItemBase create(final BSDLItemArgs arg) {
        BSDLItemBase ret = null;
        // Both the args and their context must be non-null; otherwise create returns null instead
        // of throwing, so callers must handle a null item.
        if (arg != null && arg.mContext != null) {
            ret = new BSDLBikeItem(arg.mContext);
        }
        return ret;
    }
}
