package app.network;

import com.baidu.navisdk.network.NetworkType;

/**
 * <p>
 * Description: 网络监听<br>
 * </p>
 */
public interface NetworkChangeListener {
    /**
     * 网络状态
     */
    void onNetworkChanged(@NetworkType int type);
}
