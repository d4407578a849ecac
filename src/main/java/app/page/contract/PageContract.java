/*
 * Pairs a route-result page view, which can be opened, closed, finished, reset and asked for its
 * RouteResultPage, with a presenter that takes confirm, index, quit and tick calls.
 */
package app.page.contract;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;

public interface PageContract {

    interface ContractView extends PageView<Presenter> {
        void onOpen();

        void onClose();

        void onFinish();

        void onReset();

        <T extends RouteResultPage> T getRouteView();
    }

    interface Presenter extends CreateListener {
        void onConfirm();

        void setIndex(int index);

        void onQuit();

        void onTick();
    }
}
