/*
 * Payload sent on success: data is responseJson or responseBytes, chosen by the request type,
 * together with the originating envelope and its userData.
 */
package com.baidu.navisdk.cmdrequest;

/**
 * Sent in Message.obj on success: the envelope and the parsed reply.
 */
public class CommandResponse {

    public final CommandEnvelope envelope;
    public final Object data;

    public CommandResponse(CommandEnvelope envelope, Object data) {
        this.envelope = envelope;
        this.data = data;
    }
}
