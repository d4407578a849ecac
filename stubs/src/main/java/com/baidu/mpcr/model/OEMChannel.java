// Stand-in for the OEM pre-install channel SDK: reads the channel file under the given path as plain text.
package com.baidu.mpcr.model;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OEMChannel {
    private static final OEMChannel INSTANCE = new OEMChannel();

    private String channelInfo;

    public static OEMChannel getInstance() {
        return INSTANCE;
    }

    public String buildPath(String path) {
        return read(path);
    }

    public String buildInnerPath(String path) {
        return read(path);
    }

    public String buildInnerPathNoneSo(String path) {
        return read(path);
    }

    public boolean hasChannel() {
        return channelInfo != null && !channelInfo.isEmpty();
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    // No decryption in this stand-in: the value is taken as it is.
    public String decryptStr(String str) {
        return str;
    }

    private String read(String path) {
        channelInfo = null;
        File file = new File(path == null ? "" : path);
        if (file.isFile()) {
            try {
                channelInfo = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            } catch (Exception ignored) {
            }
        }
        return channelInfo;
    }
}
