/*
 * Routes Android Message objects to a single UpdateCallback, using what, arg1 and arg2. Only what
 * values 2000, 2004, 2005, 2006 and 2009 are handled, and only with arg1 501, 502 or 502502. All
 * other messages are dropped without any callback. Messages are also dropped while no listener is
 * set. setListener replaces the current listener and clearListener detaches it.
 */
package com.baidu.platform.comapi.versionupdate;

import android.os.Message;

class UpdateMessageDispatcher {
    private UpdateCallback listener = null;

    public void dispatchMessage(Message msg) {
        int what = msg.what;
        switch(what) {
            case 2000:
            case ProgressMessageWhat.WHAT_PROGRESS_2004:
            case ProgressMessageWhat.WHAT_PROGRESS_2005:
            case ProgressMessageWhat.WHAT_PROGRESS_2006:
            case ProgressMessageWhat.WHAT_PROGRESS_2009:
                // With arg1 501, what 2000 passes arg2 to onCode. The other what values report
                // arg2 through onProgress.
                switch(msg.arg1) {
                    case 501:
                        if(this.listener != null) {
                            if(what == 2000) {
                                this.listener.onCode(msg.arg2);
                            } else {
                                this.listener.onProgress(what, msg.arg2);
                            }
                        }
                        break;
                    case 502:
                        if(this.listener != null) {
                            // For arg1 502, arg2 values 255 and 256 go to onMessage as the status
                            // argument. Under what 2000, arg2 4 is also a status and every other
                            // arg2 goes to onCode. Under the other what values, 405 goes to onCode
                            // and anything else is an error. For example, what 2005 with arg2 7
                            // calls onMessage(2005, 0, 7).
                            if(msg.arg2 != 255 && msg.arg2 != 256) {
                                if(msg.arg2 == 4 && what == 2000) {
                                    this.listener.onMessage(what, msg.arg2, 0);
                                } else if(what == 2000) {
                                    this.listener.onCode(msg.arg2);
                                } else if(msg.arg2 == 405) {
                                    this.listener.onCode(msg.arg2);
                                } else {
                                    this.listener.onMessage(what, 0, msg.arg2);
                                }
                            } else {
                                this.listener.onMessage(what, msg.arg2, 0);
                            }
                        }
                        break;
                    case 502502:
                        if(this.listener != null) {
                            // For arg1 502502, under what 2004, arg2 803 is a status while 801 and
                            // 802 go to onResult. For other what values, 405 and 802 go to onCode,
                            // and any remaining arg2 becomes the error argument. For example, what
                            // 2006 with arg2 802 calls onCode(802).
                            if(msg.arg2 != 255 && msg.arg2 != 256) {
                                if(msg.arg2 == 803 && what == 2004) {
                                    this.listener.onMessage(what, msg.arg2, 0);
                                } else if(msg.arg2 == 802 && what == 2004) {
                                    this.listener.onResult(what, msg.arg2);
                                } else if(msg.arg2 == 801 && what == 2004) {
                                    this.listener.onResult(what, msg.arg2);
                                } else if(msg.arg2 != 405 && msg.arg2 != 802) {
                                    this.listener.onMessage(what, 0, msg.arg2);
                                } else {
                                    this.listener.onCode(msg.arg2);
                                }
                            } else {
                                this.listener.onMessage(what, msg.arg2, 0);
                            }
                        }
                        break;
                }
                break;
        }
    }

    void setListener(UpdateCallback listener) {
        this.listener = listener;
    }

    void clearListener() {
        this.listener = null;
    }
}
