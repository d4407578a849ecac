// Stand-in for the native engine's protobuf helpers: decodes messages named by type, and writes messages as a list.
package com.baidu.platform.comjni.tools;

import com.google.protobuf.micro.MessageMicro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A message list is a run of entries, each the message's simple class name (DataOutput UTF), its
 * length (4-byte big-endian int) and its bytes. Names are those of com.baidu.entity.pb, or MagicMsg.
 */
public class ProtobufUtils {
    public static List<MessageMicro> getMessageLiteList(byte[] data) throws IOException {
        List<MessageMicro> list = new ArrayList<>();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        while (in.available() > 0) {
            String name = in.readUTF();
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            list.add(getMessageLite(name, bytes));
        }
        return list;
    }

    /** The messages as a list, one entry each, as the engine stand-ins hand their results on. */
    public static byte[] toMessageList(MessageMicro... messages) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (MessageMicro message : messages) {
            byte[] body = message.toByteArray();
            out.writeUTF(message.getClass().getSimpleName());
            out.writeInt(body.length);
            out.write(body);
        }
        return bytes.toByteArray();
    }

    public static MessageMicro getMessageLite(String name, byte[] data) throws IOException {
        try {
            Class<?> type = "MagicMsg".equals(name) ? MagicMsg.class : Class.forName("com.baidu.entity.pb." + name);
            return ((MessageMicro) type.getDeclaredConstructor().newInstance()).mergeFrom(data);
        } catch (ReflectiveOperationException e) {
            throw new IOException("unknown message type " + name, e);
        }
    }

    public static byte[] readStream(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
