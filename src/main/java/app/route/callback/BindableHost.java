/*
 * Host that can refresh itself and bind a BaseParams-typed item at a position. Its nested
 * interfaces dispatch typed callbacks with variable arguments, or signal start, end, finish and
 * cancel for a given host.
 */
package app.route.callback;

import app.routeresult2.BaseParams;

public interface BindableHost<T extends BaseParams> {

    interface Dispatcher {
        void dispatch(BindableHost host, int callbackType, Object... args);
    }

    void refresh();

    void bindItem(T param, int position);

    interface FinishNotifier {
        void notifyFinish(BindableHost host);
    }

    interface CancelNotifier {
        void notifyCancel(BindableHost host);
    }

    interface StartNotifier {
        void notifyStart(BindableHost host);
    }

    interface EndNotifier {
        void notifyEnd(BindableHost host);
    }

}
