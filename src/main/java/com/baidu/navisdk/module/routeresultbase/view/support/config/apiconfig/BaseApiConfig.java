/*
 * Abstract Api subclass whose constructors all reach the four-argument Api constructor. The four
 * constructors without a server class pass null for it and then call init(). The four that take a
 * server class do not call init(). The mode and flag constants are shared by subclasses.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.config.apiconfig;

import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.apirequest.ApiParam;

public abstract class BaseApiConfig extends Api {

    protected static final int MODE_DEFAULT = 0;
    protected static final int MODE_ONE = 1;
    /**
     * Equals 2. MODE_ONE, MODE_TWO and MODE_FOUR are the single bits 1, 2 and 4, and MODE_THREE
     * (3) is MODE_ONE | MODE_TWO.
     */
    protected static final int MODE_TWO = 1 << 1;
    protected static final int MODE_THREE = 3;
    protected static final int MODE_FOUR = 4;
    /**
     * 0x10000 = 65536, the same value as ApiConstants.ProtocolCodes.CODE_0.
     */
    protected static final int FLAG_BASE = 0x10000;

    public BaseApiConfig(int requestCode) {
        this(null, requestCode, null, false);
        // init() runs while the base constructor is still executing. A subclass's field
        // initializers run afterwards, so any value init() sets on such a field is overwritten.
        init();
    }

    public BaseApiConfig(int requestCode, boolean bReqUITLThd) {
        this(null, requestCode, null, bReqUITLThd);
        init();
    }

    public BaseApiConfig(int requestCode, ApiParam param) {
        this(null, requestCode, param, false);
        init();
    }

    public BaseApiConfig(int requestCode, ApiParam param, boolean bReqUITLThd) {
        this(null, requestCode, param, bReqUITLThd);
        init();
    }

    /**
     * This constructor and the three below it never call init().
     */
    public BaseApiConfig(Class eServerName, int requestCode) {
        this(eServerName, requestCode, null, false);
    }

    public BaseApiConfig(Class eServerName, int requestCode, boolean bReqUITLThd) {
        this(eServerName, requestCode, null, bReqUITLThd);
    }

    public BaseApiConfig(Class eServerName, int requestCode, ApiParam param) {
        this(eServerName, requestCode, param, false);
    }

    /**
     * 构造函数
     */
    public BaseApiConfig(Class eServerName, int requestCode, ApiParam param, boolean bReqThdMode) {
        super(eServerName, requestCode, param, bReqThdMode);
    }

    /**
     * Invoked from each of the four constructors that take no server class.
     */
    protected abstract void init();
}
