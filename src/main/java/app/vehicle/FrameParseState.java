/*
 * Mutable state for the byte-by-byte frame parser: the current frame type and parse stage, a
 * 4096-byte buffer of the bytes taken in, their count, the previous byte and the expected frame
 * length.
 */
package app.vehicle;

import com.baidu.location.rtk.bdrtk.GnssRawFrameType;
import com.baidu.location.rtk.bdrtk.GnssRawParseState;

public class FrameParseState {
    public GnssRawFrameType frameType;
    public GnssRawParseState parseState;
    public byte[] buffer;

    public int byteCount;
    public byte prevByte;
    public int frameLength;
    public int scratch;

    public FrameParseState() {
        this.byteCount = 0;
        this.frameType = GnssRawFrameType.kGnssRawFrameTypeNull;
        this.parseState = GnssRawParseState.kGnssRawParseStateNull;
        this.buffer = new byte[4096];
    }
}
