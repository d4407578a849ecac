/*
 * Contract for loading operate info: load hands a possibly null result to an OperateCallback, and
 * release ends the loading.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.source;

import androidx.annotation.Nullable;

import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.OperateInfo;

public interface OperateDataSource {

    void load(OperateCallback callback);

    void release();

    interface OperateCallback {

        void onLoaded(@Nullable OperateInfo info);

    }

}
