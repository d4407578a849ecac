/*
 * Carries only the inherited request id, and the parser ignores its Rtbus argument.
 */
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.Rtbus;

public class RTBusResult extends ResultBase {

    /**
     * 调用方不从结果里读字段，只带上请求 id
     */
    public static RTBusResult parsePBToRTBusResult(Rtbus rtbus) {
        return new RTBusResult();
    }
}
