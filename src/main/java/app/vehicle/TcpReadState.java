/*
 * Mutable state for the 0x7E-delimited reader: gathered escaped bytes and their write index, plus
 * the length, type, payload and two check bytes decoded from the last frame.
 */
package app.vehicle;

import com.baidu.location.rtk.bdrtk.TcpParseType;

public class TcpReadState {
    public int payloadLength;
    public int msgType;
    public int writeIndex;
    public byte[] payload;
    public byte[] rawBuffer;
    public byte checksumA;
    public byte checksumB;
    public TcpParseType parseType;

    public TcpReadState() {
        this.payloadLength = 0;
        this.msgType = 0;
        this.writeIndex = 0;
        this.payload = new byte[4096];
        this.rawBuffer = new byte[4096];
        this.checksumA = 0;
        this.checksumB = 0;
        this.parseType = TcpParseType.kTcpParseTypeNull;
    }
}
