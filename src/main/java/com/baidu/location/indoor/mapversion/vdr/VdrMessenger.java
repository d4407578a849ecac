/*
 * Wraps a string and a type into a Bundle and hands it to ClientDispatcher under message 805;
 * postMessage is the untyped form and passes -1. Both keys are always set, so receivers can read
 * the type without checking for it.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.os.Bundle;

import com.baidu.location.core.ClientDispatcher;

/**
 * Sends VDR notices (yaw states, coloured route data) to the clients as message 805: the JSON text
 * under "vdr_info" and its type under "vdr_info_type" (-1 when untyped).
 */
public class VdrMessenger {
    public static final int MSG_VDR_INFO = 805;

    public static void postMessage(String json) {
        postTypedMessage(json, -1);
    }

    public static void postTypedMessage(String content, int type) {
        Bundle data = new Bundle();
        data.putString("vdr_info", content);
        data.putInt("vdr_info_type", type);
        ClientDispatcher.getInstance().sendToClients(data, MSG_VDR_INFO);
    }
}
