/*
 * Callback that receives each message's type code and text body.
 */
package com.baidu.speech.client;

/**
 * Receives the messages the input thread reads from the signal-processing socket.
 */
public interface MessageListener {
    void message(int type, String msg);
}
