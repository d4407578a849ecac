/*
 * Fixed routing data for one command, plus caller data and a reply flag. It is also the map key
 * under which CmdGeneralHttpRequestFunc finds the callback, matched by identity because equals and
 * hashCode are not overridden.
 */
package com.baidu.navisdk.cmdrequest;

import android.os.Handler;

/**
 * One command request: its name, where the reply goes (handler and what) and its timeout.
 */
public class CommandEnvelope {

    public final String cmd;
    public final int type;
    public final Handler handler;
    public final int what;
    /**
     * CommandExecutorBase uses this as both the connect and the read timeout, in milliseconds.
     */
    public final int timeout;
    public Object userData;
    /** Set once the reply has been sent, so each envelope replies at most once. */
    public boolean handled;

    public CommandEnvelope(String cmd, int type, Handler handler, int what, int timeout) {
        this.cmd = cmd;
        this.type = type;
        this.handler = handler;
        this.what = what;
        this.timeout = timeout;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
