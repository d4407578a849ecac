package app.vehicle;

import com.baidu.location.rtk.bdrtk.d_2;
import com.baidu.location.rtk.bdrtk.e_2;

public class FrameParseState {
    public d_2 frameType;
    public e_2 parseState;
    public byte[] buffer;

    public int byteCount;
    public byte prevByte;
    public int frameLength;
    public int scratch;

    public FrameParseState() {
        this.byteCount = 0;
        this.frameType = d_2.kGnssRawFrameTypeNull;
        this.parseState = e_2.kGnssRawParseStateNull;
        this.buffer = new byte[4096];
    }
}
