/*
 * Holds one connection change type, marked NetWorkConnectChangeType; it defaults to 0.
 */
package app.model2;

import com.baidu.navisdk.network.NetWorkConnectChangeType;

public class ConnectChangeHolder {
    @NetWorkConnectChangeType
    public int changeType;
}
