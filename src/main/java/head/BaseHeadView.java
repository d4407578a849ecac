/*
 * PanelView base bound to Panel.HEAD_PANEL, with empty view setup, layout id 0, and no-op close,
 * attach and detach. Each subclass must supply its own panel height and its own way to clear the
 * view.
 */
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

    // A head view has no layout of its own.
    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onClose() {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    /**
     * Subclasses report the height themselves, because this base class has no layout to take it
     * from.
     */
    protected abstract int getPanelHeight();

    public abstract void clearView();
}
