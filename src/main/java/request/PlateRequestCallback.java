package request;

import android.os.Bundle;

/**
 * 车牌信息查询结果
 */
public interface PlateRequestCallback {
    void onSuccess(int type, Bundle bundle);
}
