/*
 * Worker task that, when a car route response decodes to nothing usable, passes the parent parse
 * task's message arg1 to the model's applyRouteType and returns null.
 */
package com.baidu.baidumaps.route.model;

import com.baidu.navisdk.util.worker.WorkerTask;

class CarRouteErrorTask extends WorkerTask<String, String> {
    final CarRouteParseTask parent;

    CarRouteErrorTask(final CarRouteParseTask parent, final String key, final String param) {
        super(key, param);
        this.parent = parent;
    }

    @Override
    protected String execute() {
        parent.model.applyRouteType(parent.message.arg1);
        return null;
    }
}
