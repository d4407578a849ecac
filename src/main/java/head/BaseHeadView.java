package head;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelView;

import app.layout.Panel;

/**
 * View base fixed to the HEAD_PANEL slot.
 */
public abstract class BaseHeadView<T extends RouteResultPage> extends PanelView<T> {

    public BaseHeadView(T page) {
        super(page, Panel.HEAD_PANEL);
    }
}
