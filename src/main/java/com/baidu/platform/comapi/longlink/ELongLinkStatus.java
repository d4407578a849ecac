/*
 * Status codes are the ordinals, so inserting or reordering constants shifts every later code. OK
 * is 0 and CloudRestart is 11.
 */
package com.baidu.platform.comapi.longlink;

/**
 * 长连接请求的状态，状态码按声明顺序从 0 起
 */
public enum ELongLinkStatus {
    OK, SendFormatError, SendUnRegistered, SendLimited, SendDataLenLimited, SendInvalidReqID,
    ResultConnectError, ResultSendError, ResultTimeout, ResultServerError, CloudStop, CloudRestart;

    public int getStatusCode() {
        return ordinal();
    }
}
