/*
 * Mirrors each ELongLinkStatus constant under the same name, copying its status code, and adds a
 * settable request id.
 */
package com.baidu.mapframework.api2;

import com.baidu.platform.comapi.longlink.ELongLinkStatus;

public enum  EComLongLinkStatus {
    OK(ELongLinkStatus.OK),
    SendFormatError(ELongLinkStatus.SendFormatError),
    SendUnRegistered(ELongLinkStatus.SendUnRegistered),
    SendLimited(ELongLinkStatus.SendLimited),
    SendDataLenLimited(ELongLinkStatus.SendDataLenLimited),
    SendInvalidReqID(ELongLinkStatus.SendInvalidReqID),
    ResultConnectError(ELongLinkStatus.ResultConnectError),
    ResultSendError(ELongLinkStatus.ResultSendError),
    ResultTimeout(ELongLinkStatus.ResultTimeout),
    ResultServerError(ELongLinkStatus.ResultServerError),
    CloudStop(ELongLinkStatus.CloudStop),
    CloudRestart(ELongLinkStatus.CloudRestart);

    private final int statusCode;
    /**
     * Enum constants are single shared instances, so this field is shared by every reference to a
     * constant and holds the last value set; it starts at 0.
     */
    private int requestId;

    EComLongLinkStatus(ELongLinkStatus status) {
        // The code is read once, when the constant is created, and is final from then on.
        this.statusCode = status.getStatusCode();
    }

    public int getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
