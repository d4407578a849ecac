// Stand-in for the positioning SDK's location listener type.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    /**
     * Only this callback exists in the stub; the SDK's listener also has further callbacks with
     * empty defaults that subclasses may override.
     */
    public abstract void onReceiveLocation(BDLocation location);
}
