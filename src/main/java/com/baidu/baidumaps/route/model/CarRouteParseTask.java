/*
 * Concurrent task that decodes the protobuf list stored under "pb_data" in a car route message and
 * hands it to RouteSearchModel.dispatchResultData. When neither of the first two elements is
 * usable, it posts a CarRouteErrorTask, which re-applies the route type from the message. Message
 * types 1010 and 1004 skip that fallback, so they then cause no notification at all.
 */
package com.baidu.baidumaps.route.model;

import android.os.Message;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;

class CarRouteParseTask extends ConcurrentTask {
    final RouteSearchModel model;
    final Message message;

    CarRouteParseTask(final RouteSearchModel model, final Message message) {
        this.model = model;
        this.message = message;
    }

    @Override
    public void run() {
        List<MessageMicro> messageList = model.getMessageList(message, "pb_data");
        // Both branches make the same call: a non-null second element or a non-null first element
        // is enough, so a list like [null, cars] is still dispatched.
        if (messageList != null && messageList.size() > 1 && messageList.get(1) != null) {
            model.dispatchResultData(messageList, message.what);
        } else if (messageList != null && messageList.size() > 0 && messageList.get(0) != null) {
            model.dispatchResultData(messageList, message.what);
        } else {
            if ((message.what != 1010)
                    && (message.what != 1004)) {
                WorkerCenter.getInstance().postTask(new CarRouteErrorTask(this, "parseCarRouteData-" + getClass().getSimpleName(), null),
                                                         new WorkerConfig(1, 0));
            }
        }
    }
}
