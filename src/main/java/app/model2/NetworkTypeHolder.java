/*
 * Mutable holder of a network type value, annotated with NetworkType on both field and
 * constructor.
 */
package app.model2;

import com.baidu.navisdk.network.NetworkType;

public class NetworkTypeHolder {
    @NetworkType
    public int networkType;

    public NetworkTypeHolder(@NetworkType int networkType) {
        this.networkType = networkType;
    }
}
