package app.navi.ui;

import com.baidu.navisdk.model.datastruct.ViewContainerParams;

public interface RouteResultHandler {
    /**
     * This is the datastruct package's ViewContainerParams.
     */
    boolean handle(ViewContainerParams params);
    void destroy();
}
