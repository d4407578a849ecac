// Stand-in for the native search engine's "magic" message: bytes (field 1) that are handed back to the engine.
package com.baidu.platform.comjni.tools;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public class MagicMsg extends MessageMicro {
    public byte[] buffer = new byte[0];

    public int getCachedSize() {
        return getSerializedSize();
    }

    public int getSerializedSize() {
        return CodedOutputStreamMicro.computeBytesSize(1, ByteStringMicro.copyFrom(buffer));
    }

    public MagicMsg mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 10) {
                buffer = input.readBytes().toByteArray();
            } else if (tag == 0 || !parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        output.writeBytes(1, ByteStringMicro.copyFrom(buffer));
    }
}
