/*
 * Plain mutable holder for one frame's type and body; the fields start as 0 and null until they
 * are set.
 */
package com.baidu.speech.dcs.connection;

import android.content.Context;

/**
 * One frame for the long connection: a type byte and a text body (16 heartbeat, 17 control).
 */
public class SocketMessage {
    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setControlMessage(String message, Context context) {
        this.message = message;
    }
}
