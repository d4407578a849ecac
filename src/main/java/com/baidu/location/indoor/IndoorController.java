/*
 * A singleton holder. Nothing in this class assigns currentResult, so from this code alone
 * getCurrentResult returns null.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

/**
 * Holds the indoor positioning result currently in effect; null while none is.
 */
public class IndoorController {
    private static final IndoorController INSTANCE = new IndoorController();

    public static IndoorController getInstance() {
        return INSTANCE;
    }

    private BDLocation currentResult;

    public BDLocation getCurrentResult() {
        return currentResult;
    }
}
