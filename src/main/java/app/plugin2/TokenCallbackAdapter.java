/*
 * Adapts the token completion callback to a ResultCallback. It packs the result code, token and
 * error message into a Bundle under the keys resultCode, ztoken and errorMsg, then sends it on.
 */
package app.plugin2;

import android.os.Bundle;
import android.os.RemoteException;

import app.common.ErrorCodes;
import app.remote.ResultCallback;

import com.baidu.sofire.ac.GzfiCallback;

/**
 * Token回调适配器
 */
public final class TokenCallbackAdapter implements GzfiCallback {
    public final ResultCallback callback;

    public TokenCallbackAdapter(ResultCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onComplete(int resultCode, String token, String errorMessage) {
        Bundle res = new Bundle();
        res.putInt("resultCode", resultCode);
        res.putString("ztoken", token);
        res.putString("errorMsg", errorMessage);
        try {
            // A RemoteException from send is caught, so the result is dropped rather than thrown
            // back to the caller.
            callback.send(res);
        } catch (RemoteException e) {
            // 回调失败处理
            int flag = ErrorCodes.flag;
        }
    }
}
