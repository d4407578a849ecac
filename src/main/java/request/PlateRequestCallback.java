/*
 * Callback of a plate lookup: told when it starts, on success with a type and a Bundle, or on
 * failure with a ComException.
 */
package request;

import android.os.Bundle;

import com.baidu.mapframework.component.comcore.exception.ComException;

/**
 * 车牌信息查询结果
 */
public interface PlateRequestCallback {
    void onSuccess(int type, Bundle bundle);

    void onStart();

    void onFailure(ComException e);
}
