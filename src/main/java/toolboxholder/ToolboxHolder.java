/*
 * Extends BaseParams with a model, a content view and a click dispatcher. The container and the
 * three callbacks go straight to BaseParams setters, and only the dispatcher is stored here, to be
 * read back by getDispatcher.
 */
package toolboxholder;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ToolboxModel;

import app.route.callback.BindableHost;
import app.routeresult2.BaseParams;

/**
 * Params of a toolbox view: its model, content view, click dispatcher and show/hide callbacks.
 */
public class ToolboxHolder extends BaseParams {
    public ToolboxModel model;
    public View contentView;
    private BindableHost.Dispatcher dispatcher;

    public void setContainer(ViewGroup container) {
        setContainerView(container);
    }

    public void setClickListener(BindableHost.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public BindableHost.Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void setShowCallback(BindableHost.FinishNotifier callback) {
        setOnShowListener(callback);
    }

    /**
     * Sets the hide listener of BaseParams; the dismiss listener is set by setCancelCallback
     * instead.
     */
    public void setDismissCallback(BindableHost.CancelNotifier callback) {
        setOnHideListener(callback);
    }

    public void setCancelCallback(BindableHost.StartNotifier callback) {
        setOnDismissListener(callback);
    }
}
