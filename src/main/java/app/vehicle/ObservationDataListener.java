/*
 * Splits incoming byte streams into frames and passes finished frames to the subclass's
 * handleRawData and handleNmea. feedBytes runs a per-byte state machine over the shared
 * FrameParseState: a 0xD3, 0xF1 or '$' byte starts a frame, header and length bytes decide where
 * it ends, and finishFrame copies it out and resets the state. parseTcpStream separately gathers
 * bytes between 0x7E delimiters in TcpReadState, undoes 0x7D escapes with unescapeInto, reads a
 * little-endian length and type, and sends type 0x4A payloads to handleRawData. Both keep their
 * state between calls, so one frame may span several buffers.
 */
package app.vehicle;

import com.baidu.location.rtk.bdrtk.Util;
import com.baidu.location.rtk.bdrtk.GnssRawFrameType;
import com.baidu.location.rtk.bdrtk.GnssRawParseState;

public abstract class ObservationDataListener {
    private static final String TAG = "VehicleDataParser";
    public static final int BUFFER_SIZE = 4096;
    /**
     * Subtracting 0x100 gives the signed byte value, so these constants compare equal to bytes
     * read from the stream.
     */
    public static final byte FRAME_HEAD_F1 = 0xf1 - 0x100;
    public static final byte FRAME_HEAD_D9 = 0xd9 - 0x100;
    public static final byte FRAME_HEAD_D3 = 0xd3 - 0x100;
    /**
     * Bytes that belong to no frame are collected up to this count and then discarded through
     * finishFrame.
     */
    public static final int LIMIT_1K = 1024;
    /**
     * A 0xD3 frame's computed total length must be below this value.
     */
    public static final int RAW_MAX_LEN = 1030;
    public static final int SIMU_MAX_LEN = 3072;
    /**
     * A '$' sentence that reaches this many bytes without CR LF is abandoned.
     */
    public static final int NMEA_MAX_LEN = 88;
    public FrameParseState frame = null;
    public TcpReadState tcp = null;

    public ObservationDataListener() {
        frame = new FrameParseState();
        tcp = new TcpReadState();
    }

    /**
     * Gets a fresh copy from finishFrame, but from parseTcpStream gets the 4096-byte payload
     * array, of which only the first length bytes are valid.
     */
    public abstract void handleRawData(byte[] data, int length);

    public abstract void handleNmea(byte[] data, int length);

    /**
     * Only raw-data and NMEA frames are copied out; frames of any other type, including those
     * started by 0xF1 and unknown bytes, are dropped. Count, type and state are always reset.
     */
    public void finishFrame(int length) {
        switch (frame.frameType) {
            case kGnssRawFrameTypeRawData -> {
                byte[] raw = new byte[length];
                System.arraycopy(frame.buffer, 0, raw, 0, length);
                handleRawData(raw, length);
            }
            case kGnssRawFrameTypeNmea -> {
                byte[] nmea = new byte[length];
                System.arraycopy(frame.buffer, 0, nmea, 0, length);
                handleNmea(nmea, length);
            }
        }
        frame.byteCount = 0;
        frame.frameType = GnssRawFrameType.kGnssRawFrameTypeNull;
        frame.parseState = GnssRawParseState.kGnssRawParseStateNull;
    }

    /**
     * Each 0x7E ends the frame gathered since the previous 0x7E. Example: a leading 0x7E with
     * nothing gathered leaves writeIndex 0, so unescapeInto writes nothing, length and type read
     * as 0 and nothing is sent on.
     */
    public void parseTcpStream(byte[] buffer, int length) {
        int count = 0;
        for (int i = 0; i < length; i++) {
            byte b = buffer[i];
            if (b == 0x7e) {
                count += 1;

                // Fresh zero-filled array for each frame, so bytes beyond the unescaped data read
                // as 0.
                byte[] rawData_new = new byte[BUFFER_SIZE]; // 反转义后的数据
                unescapeInto(tcp.rawBuffer, rawData_new, tcp.writeIndex, BUFFER_SIZE);
                Util.log("VehicleTCPClient" + " tcpReaderPutData start;");
                // Length is little-endian in bytes 0 and 1, and the mask removes sign extension.
                // Example: 0x10 then 0x82 gives 0x8210.
                tcp.payloadLength = (((int) rawData_new[1]) << 8) & (0x0000ffff);
                tcp.payloadLength = tcp.payloadLength | ((int) rawData_new[0] & 0x000000ff);
                Util.log("VehicleTCPClient" + " pTcpReader.nLengthPayLoad = " + tcp.payloadLength);
                tcp.msgType = (((int) rawData_new[3]) << 8) & (0x0000ffff);
                tcp.msgType = tcp.msgType | ((int) rawData_new[2] & 0x000000ff);
                Util.log("VehicleTCPClient" + " pTcpReader.nType = " + tcp.msgType);
                // Needs 4 header bytes, the payload and 2 check bytes inside 4096, so payloads
                // over 4090 bytes are skipped.
                if (4 + tcp.payloadLength + 2 <= rawData_new.length
                        && tcp.payloadLength <= tcp.payload.length) {
                    System.arraycopy(rawData_new, 4, tcp.payload, 0, tcp.payloadLength);
                    tcp.checksumA = rawData_new[4 + tcp.payloadLength];
                    tcp.checksumB = rawData_new[4 + tcp.payloadLength + 1];

                    if (tcp.msgType == 0x4a) {
                        Util.log("VehicleTCPClient" + " inIf" + " pTcpReader.nType = " + tcp.msgType);
                        handleRawData(tcp.payload, tcp.payloadLength);
                    }
                    if (tcp.msgType == 0x4) {
                        Util.log("VehicleTCPClient" + " inIf" + " pTcpReader.nType = " + tcp.msgType);
                        String strInfo = new String(tcp.payload);
                    }
                }

                // ready for next
                tcp.writeIndex = 0;
                tcp.payloadLength = 0;
                tcp.msgType = 0;
                // New arrays rather than clearing the old ones, so an array already passed to
                // handleRawData is not overwritten by the next frame.
                tcp.payload = new byte[BUFFER_SIZE];
                tcp.rawBuffer = new byte[BUFFER_SIZE];
                tcp.checksumA = 0;
                tcp.checksumB = 0;
            } else if (tcp.writeIndex < tcp.rawBuffer.length) {
                tcp.rawBuffer[tcp.writeIndex] = b;
                tcp.writeIndex += 1;
            }
        }
        // count is the number of 0x7E delimiters in this buffer, not the number of frames sent on.
        Util.log("VehicleTCPClient" + " nMsg = " + count);
    }

    /**
     * 0x7D then 0x5E becomes 0x7E, and 0x7D then 0x5D becomes 0x7D: the 0x7D is copied first and
     * then overwritten in place. prev tracks raw bytes, so 7D 5D 5E yields 7D 5E, because the 5E
     * follows a 5D.
     */
    public void unescapeInto(byte[] raw, byte[] dst, int rawLen, int dstCap) {
        if (rawLen == 0) return;
        int j = 0;
        byte prev = raw[0];
        dst[j++] = prev;
        // 首字节不计入 dstCap
        for (int i = 1; i < rawLen && j <= dstCap; i++) {
            byte cur = raw[i];
            if (cur == 0x5e) {
                if (0x7d == prev) {
                    dst[j - 1] = 0x7e;
                } else {
                    dst[j++] = cur;
                }
            } else if (cur == 0x5d) {
                if (0x7d == prev) {
                    dst[j - 1] = 0x7d;
                } else {
                    dst[j++] = cur;
                }
            } else {
                dst[j++] = cur;
            }
            prev = cur;
        }
    }

    /**
     * Each byte is stored before the state switch, and prevByte is updated only at the end, so the
     * length and CR LF checks see the byte before the current one.
     */
    public void feedBytes(byte[] buffer, int length) {
        for (int index = 0; index < length; index++) {
            boolean isError = false;
            byte b = buffer[index];
            frame.buffer[frame.byteCount] = b;
            frame.byteCount++;
            switch (frame.parseState) {
                // At the second byte a 0xD3 frame needs a value below 4, which then becomes the
                // high byte of the length; a 0xF1 frame needs 0xD9 next.
                case kGnssRawParseStateHeadCheck:
                    if (2 == frame.byteCount) {
                        if (GnssRawFrameType.kGnssRawFrameTypeRawData == frame.frameType) {
                            if (b < 4) {
                                frame.parseState = GnssRawParseState.kGnssRawParseStateGetLength;
                            } else {
                                isError = true;
                            }
                        } else if (FRAME_HEAD_D9 == b) {
                            frame.parseState = GnssRawParseState.kGnssRawParseStateSkipHead;
                        } else {
                            isError = true;
                        }
                    } else {
                        isError = true;
                    }
                    break;
                // Only 0xF1 frames get here; bytes 3 to 5 are skipped and the length is read at
                // byte 6.
                case kGnssRawParseStateSkipHead:
                    if (frame.frameType != GnssRawFrameType.kGnssRawFrameTypeNull
                            && frame.frameType != GnssRawFrameType.kGnssRawFrameTypeNmea
                            && frame.frameType != GnssRawFrameType.kGnssRawFrameTypeRawData
                            && frame.frameType != GnssRawFrameType.kGnssRawFrameTypeUnkown
                            && frame.frameType != GnssRawFrameType.kGnssRawFrameTypeCount) {
                        if (5 <= frame.byteCount) {
                            frame.parseState = GnssRawParseState.kGnssRawParseStateGetLength;
                        }
                    } else {
                        isError = true;
                    }
                    break;
                case kGnssRawParseStateGetLength:
                    if (GnssRawFrameType.kGnssRawFrameTypeRawData == frame.frameType) {
                        if (3 == frame.byteCount) {
                            // frameLength is the byte count at which the frame ends, header
                            // included. Example: D3 01 20 gives 256 + 32 + 6 = 294 bytes.
                            frame.frameLength = (frame.prevByte << 8) + (b & 0xff) + 6;
                            if (frame.frameLength < RAW_MAX_LEN) {
                                frame.parseState = GnssRawParseState.kGnssRawParseStateBody;
                            } else {
                                isError = true;
                            }
                        } else {
                            isError = true;
                        }
                    } else {
                        if (6 == frame.byteCount) {
                            // Bytes 5 (low) and 6 (high) plus 8. Example: 0x10 then 0x00 gives 24
                            // bytes in all.
                            frame.frameLength = ((b & 0xff) << 8) + (frame.prevByte & 0xff) + 0x08;
                            if (frame.frameLength <= SIMU_MAX_LEN) {
                                frame.parseState = GnssRawParseState.kGnssRawParseStateBody;
                            } else {
                                isError = true;
                            }
                        } else {
                            isError = true;
                        }
                    }
                    break;
                case kGnssRawParseStateBody:
                    // Stops before the buffer is full; the count is then over 1024, so the error
                    // path below discards the bytes and resets the count before the next byte is
                    // stored.
                    if (frame.byteCount >= BUFFER_SIZE) {
                        isError = true;
                        break;
                    }
                    switch (frame.frameType) {
                        default:
                            isError = true;
                            break;
                        case kGnssRawFrameTypeRawData:
                            if (frame.byteCount >= frame.frameLength) {
                                frame.parseState = GnssRawParseState.kGnssRawParseStateFinish;
                            } else if (frame.byteCount >= RAW_MAX_LEN) {
                                isError = true;
                            }
                            break;
                        case kGnssRawFrameTypeMessageInReal:
                            if (frame.byteCount >= frame.frameLength) {
                                frame.parseState = GnssRawParseState.kGnssRawParseStateFinish;
                            }
                            break;
                        case kGnssRawFrameTypeMessageInSimu:
                            if (frame.byteCount >= frame.frameLength) {
                                frame.parseState = GnssRawParseState.kGnssRawParseStateFinish;
                            } else if (frame.byteCount >= SIMU_MAX_LEN) {
                                isError = true;
                            }
                            break;
                        case kGnssRawFrameTypeNmea:
                            // The sentence ends at CR LF, which is counted in the length; a 0 is
                            // put after it but not counted.
                            if (0x0d == frame.prevByte && 0x0a == b) {
                                frame.buffer[frame.byteCount] = 0;
                                frame.parseState = GnssRawParseState.kGnssRawParseStateFinish;
                            } else if (frame.byteCount >= NMEA_MAX_LEN) {
                                isError = true;
                            }
                            break;
                    }
                    break;
                // Finish never lasts into the next byte, because finishFrame runs at the end of
                // the same pass.
                case kGnssRawParseStateFinish:
                    isError = true;
                    break;
                case kGnssRawParseStateNull:
                default:
                    // 检测帧头
                    if (b == FRAME_HEAD_F1 // real-time gnss-msg
                            || b == 0x24 // nmea
                            || b == FRAME_HEAD_D3 // raw data
                    ) {
                        // A header byte while unmatched bytes are pending drops those bytes and
                        // restarts the buffer with this byte. Example: three stray bytes then 0xD3
                        // give finishFrame(3), then buffer[0] = 0xD3 and a count of 1.
                        if (frame.byteCount > 1) {
                            frame.frameType = GnssRawFrameType.kGnssRawFrameTypeUnkown;
                            finishFrame(frame.byteCount - 1);

                            frame.buffer[0] = b;
                            frame.byteCount = 1;
                        }
                    }
                    if (b == FRAME_HEAD_D3) {
                        frame.frameType = GnssRawFrameType.kGnssRawFrameTypeRawData;
                        frame.parseState = GnssRawParseState.kGnssRawParseStateHeadCheck;
                    } else if (b == FRAME_HEAD_F1) {
                        frame.frameType = GnssRawFrameType.kGnssRawFrameTypeMessageInReal;
                        frame.parseState = GnssRawParseState.kGnssRawParseStateHeadCheck;
                    } else if (b == 0x24) {
                        frame.frameType = GnssRawFrameType.kGnssRawFrameTypeNmea;
                        frame.parseState = GnssRawParseState.kGnssRawParseStateBody;
                    } else {
                        // Stray bytes build up as an unknown frame until the 1024 limit clears
                        // them.
                        frame.frameType = GnssRawFrameType.kGnssRawFrameTypeUnkown;
                        if (frame.byteCount >= LIMIT_1K) {
                            finishFrame(frame.byteCount);
                        }
                    }
                    break;
            }
            // On error the bytes collected so far are kept as unknown, and the byte that caused
            // the error is not checked again as a possible header.
            if (isError) {
                frame.frameType = GnssRawFrameType.kGnssRawFrameTypeUnkown;
                frame.parseState = GnssRawParseState.kGnssRawParseStateNull;
                if (frame.byteCount >= LIMIT_1K) {
                    finishFrame(frame.byteCount);
                }
            }
            if (GnssRawParseState.kGnssRawParseStateFinish == frame.parseState) {
                finishFrame(frame.byteCount);
            }
            // Set last so that the next byte's length and CR LF checks read this byte.
            frame.prevByte = b;
        }
    }
}
